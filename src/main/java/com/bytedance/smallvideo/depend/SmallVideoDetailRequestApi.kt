/*
 * Describes one form-encoded POST endpoint with Retrofit-style annotations. requestDetail returns
 * a Call of UgcInfoHolder that the caller must execute or enqueue.
 */
package com.bytedance.smallvideo.depend

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.POST

import app.detail.model.response.UgcInfoHolder

interface SmallVideoDetailRequestApi {
    @FormUrlEncoded
    @POST("/ugc/video/v1/aweme/detail/info/")
    fun requestDetail(@Field("group_id") groupId: String,
                      @Field("client_extra_params") clientExtraParams: String?): Call<UgcInfoHolder>
}
