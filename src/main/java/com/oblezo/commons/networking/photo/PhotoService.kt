/*
 * Builds one PhotoApiService proxy when the object is first accessed, using ThemeHelper.baseUrl,
 * Gson conversion and BaseService's client; getInstance returns that proxy.
 */
package com.oblezo.commons.networking.photo

import com.google.gson.GsonBuilder
import com.oblezo.commons.ThemeHelper
import com.oblezo.commons.networking.api.BaseService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PhotoService : BaseService()  {

    private val apiService: PhotoApiService

    init {
        val retroBuilder = Retrofit.Builder()
        val gson = GsonBuilder()
            .enableComplexMapKeySerialization()
            .setPrettyPrinting()
            .create()
        // The base URL is read only here, so later changes to it are not seen.
        retroBuilder.baseUrl(ThemeHelper.baseUrl)
        retroBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        retroBuilder.client(createRequestInterceptorClient())
        apiService = retroBuilder.build().create(PhotoApiService::class.java)
    }

    fun getInstance(): PhotoApiService {
        return apiService
    }
}
