/*
 * Wraps NotificationService's Retrofit calls in callback-style methods that report a success flag
 * plus the parsed body. Each method builds a Callback, takes the shared
 * NotificationService.instance, creates the call and enqueues it. The method therefore returns at
 * once and onResult runs later. A non-2xx HTTP response and a transport failure both reach
 * onResult as (false, null), and the Throwable is not passed on. The companion object holds one
 * lazily created repository that all callers share.
 */
package com.oblezo.commons.networking.notification

import com.oblezo.commons.domain.models.notification.EventTypeListResponse
import com.oblezo.commons.domain.models.notification.NotificationDetailResponse
import com.oblezo.commons.domain.models.notification.NotificationResponse
import com.oblezo.commons.networking.notice.NotificationService
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationRepository {

    companion object {
        private var instance: NotificationRepository? = null

        /**
         * Creates the repository on the first call and stores it, so later calls return that same
         * object.
         */
        fun getInstance(): NotificationRepository =
            instance ?: NotificationRepository().also { instance = it }
    }

    /**
     * Requests the event type list with no parameters; the body is handed to onResult as is.
     */
    fun fetchEventTypeList(onResult: (success: Boolean, eventList: EventTypeListResponse?) -> Unit) {

        val callback = object : Callback<EventTypeListResponse> {
            override fun onResponse(call: Call<EventTypeListResponse>, response: Response<EventTypeListResponse>) {
                // isSuccessful is true only for HTTP codes 200 to 299, so a 404 or 500 reaches
                // onResult as (false, null) and its error body is not read.
                if(response.isSuccessful)
                    onResult(true, response.body()!!)
                else
                    onResult(false, null)
            }

            // Retrofit calls this when no usable response was obtained, for example on a network
            // error or a body that Gson cannot convert; callers cannot tell this case apart from a
            // non-2xx code.
            override fun onFailure(call: Call<EventTypeListResponse>, t: Throwable) {
                onResult(false, null)
            }
        }
        val apiService = NotificationService.instance
        val call: Call<EventTypeListResponse> = apiService.fetchEventTypeList()
        // enqueue sends the request asynchronously, so this method returns before onResult is
        // invoked.
        call.enqueue(callback)
    }

    /**
     * With no arguments this asks for page 1 of 10 items with both time bounds empty; pageNo and
     * pageSize are forwarded unchanged.
     */
    fun getNotificationList(pageNo: Int = 1, pageSize: Int = 10, timeFrom:String? = "" , timeTo:String? = "", onResult: (success: Boolean, eventListResponse : NotificationResponse?) -> Unit) {

        val callback = object : Callback<NotificationResponse> {
            override fun onResponse(call: Call<NotificationResponse>, response: Response<NotificationResponse>) {
                if(response.isSuccessful)
                    onResult(true, response.body()!!)
                else
                    onResult(false, null)
            }

            override fun onFailure(call: Call<NotificationResponse>, t: Throwable) {
                onResult(false, null)
            }
        }

        val apiService = NotificationService.instance
        // A null time bound means no bound, as "" does.
        val call: Call<NotificationResponse> = apiService.getNotificationList(pageNo, pageSize, timeFrom ?: "", timeTo ?: "")
        call.enqueue(callback)
    }

    /**
     * The id and createdAtTs are passed unchanged to getNotificationById; both have defaults, so
     * callers may leave either out.
     */
    fun getNotificationDetail(id: String = "", createdAtTs: Long = 0L, onResult: (success: Boolean, eventResponse: NotificationDetailResponse?) -> Unit) {

        val callback = object : Callback<NotificationDetailResponse> {
            override fun onResponse(call: Call<NotificationDetailResponse>, response: Response<NotificationDetailResponse>) {
                if(response.isSuccessful)
                    onResult(true, response.body()!!)
                else
                    onResult(false, null)
            }

            override fun onFailure(call: Call<NotificationDetailResponse>, t: Throwable) {
                onResult(false, null)
            }
        }

        val apiService = NotificationService.instance
        val call: Call<NotificationDetailResponse> = apiService.getNotificationById(id, createdAtTs)
        call.enqueue(callback)
    }

    /**
     * Takes no arguments and reports the server's answer as a NotificationResponse, the same type
     * the list call uses.
     */
    fun markAllAsRead(onResult: (success: Boolean, markAllReadResponse : NotificationResponse?) -> Unit) {

        val callback = object : Callback<NotificationResponse> {
            override fun onResponse(call: Call<NotificationResponse>, response: Response<NotificationResponse>) {
                if(response.isSuccessful)
                    onResult(true, response.body()!!)
                else
                    onResult(false, null)
            }

            override fun onFailure(call: Call<NotificationResponse>, t: Throwable) {
                onResult(false, null)
            }
        }

        val apiService = NotificationService.instance
        val call: Call<NotificationResponse> = apiService.markAllNotificationAsRead()
        call.enqueue(callback)
    }

    /**
     * Marks the single notification with this id, and the answer is parsed as a
     * NotificationDetailResponse.
     */
    fun markAsRead(id: String, onResult: (success: Boolean, markAsReadResponse : NotificationDetailResponse?) -> Unit) {

        val callback = object : Callback<NotificationDetailResponse> {
            override fun onResponse(call: Call<NotificationDetailResponse>, response: Response<NotificationDetailResponse>) {
                if(response.isSuccessful)
                    onResult(true, response.body()!!)
                else
                    onResult(false, null)
            }

            override fun onFailure(call: Call<NotificationDetailResponse>, t: Throwable) {
                onResult(false, null)
            }
        }

        val apiService = NotificationService.instance
        val call: Call<NotificationDetailResponse> = apiService.markNotificationAsRead(id)
        call.enqueue(callback)
    }
}
