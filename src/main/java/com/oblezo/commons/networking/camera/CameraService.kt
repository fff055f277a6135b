/*
 * Builds the camera API once from a Retrofit builder that gets the base URL, a Gson converter and
 * the logging client from BaseService; callers go through instance.
 */
package com.oblezo.commons.networking.camera

import com.google.gson.GsonBuilder
import com.oblezo.commons.ThemeHelper
import com.oblezo.commons.networking.api.BaseService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object CameraService : BaseService() {

    /**
     * This is built once, when the object is first accessed. The base URL is read from ThemeHelper
     * at that moment, and later changes to it are not picked up.
     */
    val instance: CameraApiService = Retrofit.Builder()
        .apply {
            val builder = GsonBuilder().apply {
                enableComplexMapKeySerialization()
                setPrettyPrinting()
            }
            val gson = builder.create()
            // Retrofit parses the URL here, so a malformed one makes the object's initialisation
            // throw on first access, and the object then stays unusable for the rest of the JVM's
            // life.
            baseUrl(ThemeHelper.getBaseUrl())
            addConverterFactory(GsonConverterFactory.create(gson))
            client(createRequestInterceptorClient())
        }.build().create(CameraApiService::class.java)
}
