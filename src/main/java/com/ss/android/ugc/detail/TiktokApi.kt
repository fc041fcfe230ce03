/*
 * Declares two retrofit2 endpoints that return raw String bodies. One is a form-encoded POST that
 * reports a card exposure with an event type and group id. The other is a GET that fetches search
 * suggestions keyed by from_gid.
 */
package com.ss.android.ugc.detail

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query

interface TiktokApi {
    @POST("/yunyu/report/v1")
    @FormUrlEncoded
    fun reportBabyCardExposure(
        @Field("event_type") eventType: String,
        @Field("group_id") groupId: Long
    ): Call<String>

    @GET("/search/suggest/short_video_recommend_word/")
    fun fetchSearchWord(@Query("from_gid") fromId: Long): Call<String>
}
