/*
 * Declares the multipart POST calls used to send data and upload files, as a Retrofit-style
 * interface. Annotations map each parameter onto the request: the URL, query parameters, multipart
 * parts and extra info passed along with the call. Every call's body is read as a string.
 */
package com.bytedance.ugc.publishflow

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.AddCommonParam
import com.bytedance.retrofit2.http.ExtraInfo
import com.bytedance.retrofit2.http.MaxLength
import com.bytedance.retrofit2.http.Multipart
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Part
import com.bytedance.retrofit2.http.PartMap
import com.bytedance.retrofit2.http.QueryMap
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedFile
import com.bytedance.retrofit2.mime.TypedOutput
import kotlin.jvm.JvmSuppressWildcards
import okhttp3.MultipartBody

/**
 * The uploadPicture overloads differ in how the file is sent: one takes a single prepared
 * multipart part, the other a map of typed files. Both take string form fields and a flag for
 * adding common parameters.
 */
interface IHttpApis {

    /**
     * Sends a multipart form built from the typed outputs in partMap to the given URL, with
     * optional query parameters and a maximum length.
     */
    @POST
    @Multipart
    @JvmSuppressWildcards
    fun postMultiPart(
        @MaxLength maxLength: Int,
        @Url url: String,
        @QueryMap(encode = true) query: MutableMap<String, String>?,
        @PartMap partMap: MutableMap<String, TypedOutput>,
        @ExtraInfo callback: Any?
    ): Call<String>

    /**
     * 上传文件
     */
    @POST
    @Multipart
    @JvmSuppressWildcards
    fun uploadPicture(
        @Url url: String?,
        @AddCommonParam needCommonParams: Boolean,
        @QueryMap urlParams: MutableMap<String, String>?,
        @PartMap partMap: MutableMap<String, String>?,
        @Part file: MultipartBody.Part?,
        @ExtraInfo callback: Any?
    ): Call<String>?

    /**
     * 上传文件
     */
    @POST
    @Multipart
    @JvmSuppressWildcards
    fun uploadPicture(
        @Url url: String,
        @AddCommonParam needCommonParams: Boolean,
        @QueryMap urlParams: MutableMap<String, String>?,
        @PartMap params1: MutableMap<String, String>?,
        @PartMap fileMap: MutableMap<String, TypedFile>?,
        @ExtraInfo callback: Any?
    ): Call<String>?

}
