package com.ss.android.ugc.detail.feed.api

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Query
import com.bytedance.retrofit2.http.Url

/**
 * 个人主页相关请求
 */
interface IProfileApi {

  // 个人主页的列表，请求地址由调用方传入
  @GET
  fun getProfileList(@Url path: String,
                     @Query("stream_api_version") streamApi: String,
                     @Query("count") count: Int,
                     @Query("offset") offset: Long,
                     @Query("client_extra_params") clientExtraParams: String): Call<String>
}
