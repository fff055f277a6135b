/*
 * Declares the notification endpoints: event types, paged history, one notification by id, and
 * marking one or all as read. Each method returns a Call that sends nothing until it is executed
 * or enqueued, and the default argument values take effect only when Kotlin callers leave those
 * parameters out.
 */
package com.oblezo.commons.networking.notification

import com.oblezo.commons.domain.models.notification.EventTypeListResponse
import com.oblezo.commons.domain.models.notification.NotificationDetailResponse
import com.oblezo.commons.domain.models.notification.NotificationResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface NotificationApiService {

    @Headers("Content-Type:application/json")
    @GET("/api/alert/event-type")
    fun fetchEventTypeList(
            @Query("pageNo") pageNo: Int = -1
    ): Call<EventTypeListResponse>

    @Headers("Content-Type:application/json")
    @GET("/api/notifications/v1/history")
    fun getNotificationList(
            @Query("pageNo") pageNo: Int = 1,
            @Query("pageSize") pageSize: Int = 10,
            @Query("timeFrom") timeFrom: String = "",
            @Query("timeTo") timeTo: String = "",
            @Query("timeEqual") timeEqual: Int = 0
    ): Call<NotificationResponse>

    @Headers("Content-Type:application/json")
    @GET("/api/notifications/v1/history/{notification_id}")
    fun getNotificationById(
            @Path(value = "notification_id", encoded = true) notificationId: String,
            @Query("createdAtTs") createdAtTs: Long = 0L
    ): Call<NotificationDetailResponse>

    @Headers("Content-Type:application/json")
    @PUT("/api/notifications/v1/history/mark_read/{notification_id}")
    fun markNotificationAsRead(
            @Path(value = "notification_id", encoded = true) notificationId: String
    ): Call<NotificationDetailResponse>

    @Headers("Content-Type:application/json")
    @PUT("/api/notifications/v1/history/mark_read_all")
    fun markAllNotificationAsRead(): Call<NotificationResponse>
}
