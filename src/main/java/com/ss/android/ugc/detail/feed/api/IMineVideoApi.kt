/*
 * Declares the Retrofit-style GET for the profile page's small-video list; it pages by offset and
 * returns the raw response body as a String.
 */
package com.ss.android.ugc.detail.feed.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query

/**
 * 获取个人主页的小视频列表接口
 */
interface IMineVideoApi {

  @GET("/api/feed/profile/v1/")
  fun getMineVideo(
    @Query("offset") offset: Long,
    @Query("stream_api_version") apiVersion: Int,
    @Query("category") category: String,
    @Query("client_extra_params") appExtraParams: String): Call<String>
}
