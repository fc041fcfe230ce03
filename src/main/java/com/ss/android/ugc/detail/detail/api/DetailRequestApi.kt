/*
 * Declares the HTTP endpoints for paging through video lists: two form-encoded POST requests and
 * one GET. Each returns a Call that does nothing until the caller executes or enqueues it.
 */
package com.ss.android.ugc.detail.detail.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Query
import app.detail.dislike.LoadMoreErrorResponse
import app.detail.dislike.LoadMoreResponse
import app.detail.model.UgcListResponse

interface DetailRequestApi {
    /**
     * Pages by cursor and top_cursor rather than by offset. client_extra goes in the URL query,
     * while every other argument goes in the form body.
     */
    @FormUrlEncoded
    @POST("/ugc/video/activity/list/v1/")
    fun requestList(
        @Field("forum_id") formId: Long,
        @Field("sort_type") sortType: Int,
        @Field("cursor") cursor: Long,
        @Field("top_cursor") top_cursor: Long,
        @Field("seq") seq: Int,
        @Field("count") count: Int,
        @Query("client_extra_params") client_extra: String
    ): Call<LoadMoreResponse>

    @FormUrlEncoded
    @POST("/ugc/video/activity/forum/list/v1/")
    fun requestTopicList(
        @Field("forum_id") formId: Long,
        @Field("forum_type") forumType: Int,
        @Field("sort_type") sortType: Int,
        @Field("offset") offset: Int,
        @Field("count") count: Int,
        @Field("role_type") roleType: Int,
        @Query("client_extra_params") client_extra: String
    ): Call<LoadMoreErrorResponse>

    /**
     * This is a plain GET, so all four arguments are sent as URL query parameters.
     */
    @GET("/toutiao/music/album/video")
    fun getMusicVideos(
        @Query("id") musicID: Long,
        @Query("group_id") group_id: Long,
        @Query("offset") offset: Int,
        @Query("count") count: Int
    ): Call<UgcListResponse>
}
