/*
 * Retrofit-style service declaring four ways to fetch an article list, each returning the raw
 * TypedInput body for the caller to parse. POST variants send the parameters as an encoded form
 * body; GET variants send them as an encoded query string plus a header list. Each pair has a
 * plain method and one marked with priority 2. The URL is given per call, and maxLength and extra
 * reach the call through the @MaxLength and @ExtraInfo parameter annotations.
 */
package com.bytedance.android.xfeed.query.datasource.network

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.MaxLength
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Priority
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedInput

interface IFeedFetchApi {

    @FormUrlEncoded
    @POST
    @Priority(2)
    fun postArticleListHighPriority(
        @MaxLength maxLength: Int,
        @Url url: String?,
        @FieldMap(encode = true) fieldMap: Map<String, String>?,
        @ExtraInfo extra: Any?
    ): Call<TypedInput>


    @FormUrlEncoded
    @POST
    fun postArticleList(
        @MaxLength maxLength: Int,
        @Url url: String?,
        @FieldMap(encode = true) fieldMap: Map<String, String>?,
        @ExtraInfo extra: Any?
    ): Call<TypedInput>


    /**
     * 高优先级 get 请求 $Url 返回 TypedInput 类型结果
     */
    @GET
    @Priority(2)
    fun getArticleListHighPriority(
        @MaxLength maxLength: Int,
        @Url url: String?,
        @QueryMap(encode = true) queryMap: Map<String, String>?,
        @ExtraInfo extra: Any?,
        @HeaderList headerList: List<Header>?
    ): Call<TypedInput>


    @GET
    fun getArticleList(
        @MaxLength maxLength: Int,
        @Url url: String?,
        @QueryMap(encode = true) queryMap: Map<String, String>?,
        @ExtraInfo extra: Any?,
        @HeaderList headerList: List<Header>?
    ): Call<TypedInput>

}
