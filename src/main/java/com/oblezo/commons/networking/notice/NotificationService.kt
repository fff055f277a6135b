/*
 * Builds the single NotificationApiService implementation the same way NoticeService is built:
 * Gson conversion, the base URL from ThemeHelper and BaseService's client, all set up on first
 * access.
 */
package com.oblezo.commons.networking.notice

import com.google.gson.GsonBuilder
import com.oblezo.commons.ThemeHelper
import com.oblezo.commons.networking.api.BaseService
import com.oblezo.commons.networking.notification.NotificationApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object NotificationService : BaseService() {

    val instance: NotificationApiService = Retrofit.Builder()
        .apply {
            val builder = GsonBuilder().apply {
                // Lets Gson write maps whose keys are objects as arrays of key and value pairs
                // rather than using each key's string form.
                enableComplexMapKeySerialization()
                setPrettyPrinting()
            }
            val gson = builder.create()
            baseUrl(ThemeHelper.getBaseUrl())
            addConverterFactory(GsonConverterFactory.create(gson))
            client(createRequestInterceptorClient())
        }.build().create(NotificationApiService::class.java)
}
