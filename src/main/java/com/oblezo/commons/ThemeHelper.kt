/*
 * Holds the backend base URL that the Retrofit services read when they are built.
 */
package com.oblezo.commons

object ThemeHelper {

    /**
     * The backend's base URL. Set it before any service is first used; it has no default.
     */
    @JvmField
    var baseUrl: String = ""

    fun getBaseUrl(): String = baseUrl
}
