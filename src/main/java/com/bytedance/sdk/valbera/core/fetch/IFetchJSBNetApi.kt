/*
 * Declares the annotation-driven HTTP calls that fetch text responses: a form POST, a raw-body
 * POST and a GET. Each takes a full URL, a common-parameter flag, a header list and an extra-info
 * context object.
 */
package com.bytedance.sdk.valbera.core.fetch

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedByteArray

interface IFetchJSBNetApi {
    /**
     * Params are sent form-encoded as the request body.
     */
    @FormUrlEncoded
    @POST
    fun fetchPost(
        @Url url: String?,
        @AddCommonParam addCommonParams: Boolean,
        @HeaderList headers: List<Header>?,
        @FieldMap params: Map<String, String>?,
        @ExtraInfo context: Any?
    ): Call<String>


    /**
     * Shares its name with the form POST and is told apart by the body type; the bytes are sent as
     * the body unchanged.
     */
    @POST
    fun fetchPost(
        @Url url: String?,
        @AddCommonParam addCommonParams: Boolean,
        @HeaderList headers: List<Header>?,
        @Body body: TypedByteArray?,
        @ExtraInfo context: Any?
    ): Call<String>


    /**
     * Params are appended as query parameters.
     */
    @GET
    fun fetchGet(
        @Url url: String?,
        @AddCommonParam addCommonParams: Boolean,
        @HeaderList headers: List<Header>?,
        @QueryMap params: Map<String, String>?,
        @ExtraInfo context: Any?
    ): Call<String>

}
