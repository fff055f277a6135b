/*
 * Declares the Retrofit endpoint for paged photo history; each parameter becomes a query entry.
 */
package com.oblezo.commons.networking.photo

import com.oblezo.commons.domain.models.photo.PhotoResultResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface PhotoApiService {
    /**
     * The leading slash resolves this path against the host root of the base URL.
     */
    @GET("/api/photo/history")
    fun getPhotoList(
        @Query("deviceId") deviceId: String,
        @Query("timeFrom") timeFrom: String = "",
        @Query("timeTo") timeTo: String = "",
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<PhotoResultResponse>
}
