/*
 * Base for the Retrofit services; each call builds a fresh client, and javaClass inside the
 * interceptor is the subclass, so log lines carry the name of the service that sent the request.
 */
package com.oblezo.commons.networking.api

import com.oblezo.commons.log.LogHelper
import okhttp3.OkHttpClient

open class BaseService {

    /**
     * The client each service hands to Retrofit. Its interceptor logs every request's method and
     * URL.
     */
    protected fun createRequestInterceptorClient(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val request = chain.request()
            LogHelper.logDebug(javaClass, "${request.method()} ${request.url()}")
            chain.proceed(request)
        }.build()
}
