/*
 * Declares one Retrofit-style endpoint that uploads log entries in bulk.
 */
package com.android.community.supreme.common.localtest.log

import app.log.upload.LogUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.Headers
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Path

//  日志上传接口
interface UploadLogApi {

    /**
     * The list is sent as a JSON body and did fills the path segment, so each call posts to one
     * device path.
     */
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/slog/bulk/{did}")
    fun postLogToServer(@Body logs: List<LogUtils>, @Path("did") did: String): Call<Any>
}
