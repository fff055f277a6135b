/*
 * Response shapes for notifications: a data list for one page, or a single data object for one
 * notification's detail.
 */
package com.oblezo.commons.domain.models.notification

data class NotificationResponse(val data: List<Notification>)

data class NotificationDetailResponse(val data: Notification)

/**
 * eventType is an EventType id; createdAtTs is in epoch milliseconds.
 */
data class Notification(
    val id: String,
    val eventType: String,
    val message: String,
    val createdAtTs: Long,
    val read: Boolean
)
