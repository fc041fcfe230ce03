/*
 * Declares a POST request with no fixed path: the caller passes the target URL through @Url, and
 * the response body is untyped.
 */
package com.ss.android.smallvideo.solberia.model

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url

interface WikiSmallVideoSolbeRiaApi {
    @POST
    fun executeSolbeRiaPost(@Url path: String): Call<Any>?
}
