/*
 * Writes debug messages through java.util.logging, one logger per class name; FINE is hidden under
 * the default INFO level.
 */
package com.oblezo.commons.log

import java.util.logging.Logger

object LogHelper {

    /**
     * Logs message at debug level (FINE), under the name of clazz.
     */
    fun logDebug(clazz: Class<*>, message: String) {
        Logger.getLogger(clazz.name).fine(message)
    }
}
