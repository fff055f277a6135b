/*
 * Response shape for a device's photos: a data list with id, channel, URL and time.
 */
package com.oblezo.commons.domain.models.photo

data class PhotoResultResponse(val data: List<Photo>)

data class Photo(val id: String, val channel: Int, val url: String, val createdAtTs: Long)
