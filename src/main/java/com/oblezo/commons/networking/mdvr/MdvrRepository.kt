/*
 * Fetches a device's camera list through CameraService and reduces the Retrofit outcome to a
 * status flag plus an optional body for the caller's lambda. Everyone shares one repository from
 * getInstance, and each request runs asynchronously, so results arrive only through onResult.
 */
package com.oblezo.commons.networking.mdvr

import com.oblezo.commons.domain.models.camera.CameraResultResponse
import com.oblezo.commons.networking.camera.CameraService
import com.oblezo.commons.utils.SentryHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MdvrRepository {

    companion object {
        private var instance: MdvrRepository? = null
        /**
         * Creates the repository on the first call and returns that same one afterwards.
         */
        fun getInstance(): MdvrRepository {
            if (instance == null)
                instance = MdvrRepository()
            return instance!!
        }
    }

    fun getCameraList(deviceId: String, pageNo: Int, pageSize: Int, onResult: (status: Boolean, CameraResultResponse?) -> Unit) {
        CameraService.instance.getCameraList(deviceId, pageNo, pageSize).enqueue(object : Callback<CameraResultResponse> {
            override fun onResponse(call: Call<CameraResultResponse>, response: Response<CameraResultResponse>) {
                // Only an HTTP 2xx status reports true; other statuses and transport failures both
                // report false with no body.
                if (response.isSuccessful) {
                    onResult(true, response.body()!!)
                } else {
                    onResult(false, null)
                }
            }

            override fun onFailure(call: Call<CameraResultResponse>, t: Throwable) {
                SentryHelper.capture(t)
                onResult(false, null)
            }

        })
    }
}
