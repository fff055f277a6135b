/*
 * Declares the active-notices endpoint; the leading slash makes Retrofit resolve the path from the
 * base URL's root, with locale sent as a query parameter.
 */
package com.oblezo.commons.networking.notice

import com.oblezo.commons.domain.models.notice.NoticeListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface NoticeApiService {

    @Headers("Content-Type:application/json")
    @GET("/api/admin/notices-active")
    fun getActiveNotices(
        @Query("locale") locale : String
    ): Call<NoticeListResponse>
}
