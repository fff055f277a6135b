/*
 * Response shape for event types: a data list of id and name pairs.
 */
package com.oblezo.commons.domain.models.notification

data class EventTypeListResponse(val data: List<EventType>)

data class EventType(val id: String, val name: String)
