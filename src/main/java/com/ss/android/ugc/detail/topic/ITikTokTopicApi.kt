/*
 * Declares two Retrofit-style GET calls for a topic forum: one for its info and one for a page of
 * its video list.
 */
package com.ss.android.ugc.detail.topic

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.ss.android.ugc.detail.topic.model.TikTokTopicResponse
import ugc.response.UgcListResponse

interface ITikTokTopicApi {

    @GET("/ugc/video/activity/forum/info/v1/")
    fun getTopicInfo(@Query("concern_id") concernId : Long, @Query("forum_type") forumType : Int) : Call<TikTokTopicResponse>

    /**
     * offset and count select the page; forum_type and sort_type are sent as given.
     */
    @GET("/ugc/video/activity/forum/list/v1/")
    fun getTopicList(@Query("forum_id") forumId : Long, @Query("forum_type") forumType : Int, @Query("sort_type") sortType : Int, @Query("offset") offset : Int, @Query("count") count : Int) : Call<UgcListResponse>
}
