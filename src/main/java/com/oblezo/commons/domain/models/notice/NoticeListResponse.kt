/*
 * Response shape for active notices: a data list with id, title and content.
 */
package com.oblezo.commons.domain.models.notice

data class NoticeListResponse(val data: List<Notice>)

data class Notice(val id: String, val title: String, val content: String)
