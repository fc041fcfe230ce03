/*
 * Declares a GET that downloads a template from a full URL and returns the raw response body.
 */
package com.bytedance.sdk.valbera.core.template.provider.net

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.Streaming
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedInput

interface ICdnDownloaderApi {
    /**
     * Streaming leaves the body unbuffered, so the caller reads it from the stream.
     */
    @Streaming
    @GET
    fun downloadTemplate(@Url url: String, @ExtraInfo context: Any): Call<TypedInput>
}
