/*
 * Declares comment endpoints for a Retrofit-style client: four form-encoded POSTs and one GET.
 * Each method only builds a Call, which the caller must execute or enqueue. Field maps each
 * argument to a form key, while FieldMap and QueryMap add any extra key-value pairs.
 */
package com.bytedance.components.comment.network.api

import app.comment.action.BaseCommentResponse
import app.comment.action.CompleteDialogueData
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Field
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap

/**
 * RestApi Retrofit定义
 */
interface ICommentRetrofitApi {
    /**
     * 检测评论的质量
     */
    @FormUrlEncoded
    @POST("/ugc/comment/content_quality/v1/")
    fun checkContentQuality(@Field("group_id") groupId: Long, @Field("comment_id") commentId: Long,
                            @Field("text") text: String, @Field("text_rich_span") textRichSpan: String,
                            @Field("image_info") imageInfo: String): Call<String>

    /**
     * 将评论转化成转发
     */
    @FormUrlEncoded
    @POST("/ugc/comment/content_quality/v1/collect/")
    fun postContentQuality(@Field("group_id") groupId: Long, @Field("comment_id") commentId: Long,
                           @Field("repost_id") repostId: Long, @Field("repost") repost: Int): Call<String>

    /**
     * Sends the three ids plus every pair in param as form fields. Unlike the other methods, which
     * return a raw String, the reply is parsed into CompleteDialogueData wrapped in
     * BaseCommentResponse.
     */
    @FormUrlEncoded
    @POST("/2/comment/v4/dialogue/")
    fun getCompleteDialogueData(@Field("comment_id") commentId: Long, @Field("reply_id") replyId: Long, @Field("reply_to_reply_id") replyToReplyId: Long,
                                @FieldMap param: Map<String, String?>): Call<BaseCommentResponse<CompleteDialogueData>>

    /**
     * 顶评论
     */
    @FormUrlEncoded
    @POST("/ugc/comment/manage/v1/stick/")
    fun postStick(@Field("group_id") groupId: Long, @Field("stick_id") stickId: Long, @Field("unstick_id") unStickId: Long): Call<String>

    /**
     * 查询评论转为转发的数量
     */
    @GET("/ugc/repost/v1/list/")
    fun getForwardCount(@QueryMap queryMap: Map<String, String?>): Call<String>

}
