/*
 * Implements c with one TTNet Retrofit service: a streams a GET response body into the given b,
 * and doPost sends a JSON string and packs the reply's headers, body text, status code and reason
 * into a d_2. Download failures are rethrown as RuntimeException carrying the status code and url,
 * while doPost lets exceptions reach its caller.
 */
package com.android.community.supreme.common.infrastruct.geckox

import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils
import com.bytedance.geckox.utils.CloseableUtils
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.http.Body
import com.bytedance.retrofit2.http.FieldMap
import com.bytedance.retrofit2.http.FormUrlEncoded
import com.bytedance.retrofit2.http.GET
import com.bytedance.retrofit2.http.HeaderList
import com.bytedance.retrofit2.http.POST
import com.bytedance.retrofit2.http.Streaming
import com.bytedance.retrofit2.http.Url
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.retrofit2.mime.TypedInput
import com.bytedance.retrofit2.mime.TypedOutput
import com.bytedance.ttnet.utils.RetrofitUtils

import d.c.v.g.c.b
import d.c.v.r.c
import d.c.v.r.d_2

import java.io.BufferedInputStream
import java.nio.charset.Charset
import java.util.HashMap
import java.util.LinkedHashMap

class GeckoxNetImpl : c {

    private val api: GeckoxNetApi = RetrofitUtils.createSsService("https://config.example", GeckoxNetApi::class.java)

    override fun a(url: String, offset: Long, outputStream: b) {
        // Stays 0 if execute throws before a response exists, and that 0 then shows in the error
        // message.
        var code = 0
        var bis: BufferedInputStream? = null
        try {
            // No extra headers are sent, and the status code is not checked before the body is
            // read.
            val response = api.downloadFile(url, null).execute()
            code = response.code()
            bis = BufferedInputStream(response.body().`in`())
            val buff = ByteArray(2048)
            var readNum: Int
            // Copies in 2048-byte chunks until read returns -1; the bytes of each chunk go to
            // outputStream's a field, then its a method receives the count.
            while (bis.read(buff, 0, 2048).also { readNum = it } != -1) {
                outputStream.a.write(buff, 0, readNum)
                outputStream.a(readNum)
            }
        } catch (e: Exception) {
            // Any failure, including writes into outputStream, is rewrapped with the code and url,
            // keeping the cause.
            throw RuntimeException("downloadFile failed, code: " + code + ", url: " +
                url + ", caused by: " + e.message, e)
        } finally {
            // Closes only the input stream; outputStream is left open for the caller.
            CloseableUtils.close(bis)
        }
    }

    @Throws(Exception::class)
    override fun doPost(url: String, json: String): d_2 {
        val bytes = json.toByteArray(Charset.forName("UTF-8"))
        val body: TypedOutput = TypedByteArray("application/json", bytes)

        // 使用ttnet后，需要将url分割为domain和rel path
        val uri = UrlUtils.parseUrl(url, LinkedHashMap())
        // Only the path part is sent, so the request goes to the service's base address; !! throws
        // if parsing yields no path.
        val relativePath = uri.second!!
        val response = api.postBody(relativePath, body).execute()
        val headerList: List<Header> = response.headers()
        // A header name that repeats keeps its last value.
        val headers: MutableMap<String, String> = HashMap()
        if (!CollectionUtils.isEmpty(headerList)) {
            for (header in headerList) {
                val name: String = header.name
                val value: String = header.value
                headers[name] = value
            }
        }
        val result = response.body()
        val statusCode = response.code()
        val statusMessage = response.raw().reason
        return d_2(headers, result, statusCode, statusMessage)
    }

    interface GeckoxNetApi {
        @GET
        @Streaming
        fun downloadFile(@Url relativePath: String, @HeaderList headerList: List<Header>?): Call<TypedInput>

        @POST
        @FormUrlEncoded
        fun doPost(@Url relativePath: String?, @FieldMap fieldMap: Map<String, String>): Call<String>

        @GET
        fun doGet(@Url relativePath: String): Call<String>

        @POST
        fun postBody(@Url relativePath: String, @Body body: TypedOutput): Call<String>
    }
}
