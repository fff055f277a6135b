/*
 * Retrofit turns a call into GET /api/camera/list with the three query values and reads the body
 * into CameraResultResponse; the leading slash keeps only the host of the base URL.
 */
package com.oblezo.commons.networking.camera

import com.oblezo.commons.domain.models.camera.CameraResultResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface CameraApiService {

    /**
     * Fetches one page of the cameras of the given device.
     */
    @Headers("Content-Type:application/json")
    @GET("/api/camera/list")
    fun getCameraList(
        @Query("deviceId") deviceId: String,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int
    ): Call<CameraResultResponse>
}
