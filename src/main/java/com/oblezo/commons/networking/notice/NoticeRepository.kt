/*
 * Requests the notices active for a locale through NoticeService and hands the caller a success
 * flag with the parsed list, or false with null. A single repository is shared through
 * getInstance, and the request runs asynchronously.
 */
package com.oblezo.commons.networking.notice

import com.oblezo.commons.domain.models.notice.NoticeListResponse
import com.oblezo.commons.log.LogHelper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoticeRepository {

    companion object {
        private var instance: NoticeRepository? = null
        fun getInstance(): NoticeRepository {
            if(instance == null)
                instance = NoticeRepository()
            return  instance!!
        }
    }

    fun getActiveNotices(locale: String, onResult: (status: Boolean, NoticeListResponse?) -> Unit) {
        NoticeService.instance
            .getActiveNotices(locale)
            .enqueue(object : Callback<NoticeListResponse> {

                override fun onResponse(call: Call<NoticeListResponse>, response: Response<NoticeListResponse>) {
                    // Success means an HTTP 2xx status; any other status gives false and no list.
                    if (response.isSuccessful) {
                        onResult(true, response.body()!!)
                    } else {
                        onResult(false, null)
                    }
                }

                override fun onFailure(call: Call<NoticeListResponse>, t: Throwable) {
                    // The caller hears of the failure before the error message is written to the
                    // debug log.
                    onResult(false, null)
                    LogHelper.logDebug(javaClass, "notice found error : ${t.localizedMessage}")
                }
            })
    }
}
