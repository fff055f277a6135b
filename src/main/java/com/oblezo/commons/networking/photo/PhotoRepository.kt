/*
 * Fetches one page of a device's photo history through the PhotoApiService from PhotoService and
 * reports it through onResult. Transport failures are first sent to SentryHelper.capture and then
 * reported as (false, null). A non-2xx HTTP response is reported the same way but is not captured.
 */
package com.oblezo.commons.networking.photo

import com.oblezo.commons.domain.models.photo.PhotoResultResponse
import com.oblezo.commons.utils.SentryHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PhotoRepository {

    companion object {
        private var instance: PhotoRepository? = null

        fun getInstance(): PhotoRepository =
            instance ?: PhotoRepository().also { instance = it }
    }

    fun getPhotoList(deviceId: String, timeFrom:String, timeTo:String, pageNo: Int, pageSize: Int, onResult: (success: Boolean, photoListResponse : PhotoResultResponse?) -> Unit) {

        val callback = object : Callback<PhotoResultResponse> {
            // Any code from 200 to 299 counts as success.
            override fun onResponse(call: Call<PhotoResultResponse>, response: Response<PhotoResultResponse>) {
                if(response.isSuccessful)
                    onResult(true, response.body()!!)
                else
                    onResult(false, null)
            }

            override fun onFailure(call: Call<PhotoResultResponse>, t: Throwable) {
                SentryHelper.capture(t)
                onResult(false, null)
            }
        }

        // Reuses the single API proxy built inside PhotoService.
        val apiService = PhotoService.getInstance()
        val call: Call<PhotoResultResponse> = apiService.getPhotoList(deviceId, timeFrom, timeTo, pageNo, pageSize)
        call.enqueue(callback)
    }
}
