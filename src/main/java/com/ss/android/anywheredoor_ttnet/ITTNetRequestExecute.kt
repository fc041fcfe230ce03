/*
 * Retrofit service with two dynamic-URL calls, one GET and one POST, each taking a header list and
 * returning the raw response body as TypedInput.
 */
package com.ss.android.anywheredoor_ttnet

import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput

interface ITTNetRequestExecute {

    @GET
    fun executeGet(
        @Url url: String?,
        @HeaderList headers: List<Header>?
    ): Call<TypedInput>

    /**
     * The body goes out as given, with its TypedOutput carrying the MIME type.
     */
    @POST
    fun executePost(
        @Url url: String?,
        @HeaderList headers: List<Header>?,
        @Body typedOutput: TypedOutput?
    ): Call<TypedInput>
}
