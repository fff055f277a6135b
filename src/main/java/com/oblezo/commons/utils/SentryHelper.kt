/*
 * Forwards a throwable to Sentry through its static, process-wide API.
 */
package com.oblezo.commons.utils

import io.sentry.Sentry

object SentryHelper {

    /**
     * Sends t to Sentry. The app that uses this library initialises Sentry.
     */
    fun capture(t: Throwable) {
        Sentry.captureException(t)
    }
}
