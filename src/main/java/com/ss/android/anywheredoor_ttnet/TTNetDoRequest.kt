/*
 * Implements NetworkClient2 over TTNet Retrofit. Each request builds a Retrofit object with the
 * common-params interceptor and Gson converter, then creates the ITTNetRequestExecute service. It
 * turns "Name: value" header strings into Header objects and runs the call synchronously.
 * Exceptions during execution come back as a 404 response with fixed error text instead of
 * propagating.
 */
package com.ss.android.anywheredoor_ttnet

import android.net.Uri
import android.util.Log
import androidx.annotation.Keep
import app.belvorix.net.api.NetworkClient2
import belvorix.net.NetResponse
import app.sso.login.json.JsonUtils2
import app.net.CommonParamsInterceptor
import app.net.gson.GsonConverter2
import com.bytedance.retrofit2.Retrofit
import com.bytedance.retrofit2.client.Header
import com.bytedance.retrofit2.mime.TypedByteArray
import com.bytedance.ttnet.utils.RetrofitUtils

@Keep
class TTNetDoRequest : NetworkClient2 {
    /**
     * A new Retrofit object is built for every request, with the full request URL as its base.
     */
    private fun getRetrofitObject(url: String): Retrofit {
        return RetrofitUtils.createSsRetrofit(
            url,
            listOf(CommonParamsInterceptor),
            GsonConverter2(JsonUtils2.defaultGson)
        )
    }

    override fun doRequest(
        requestType: String,
        uri: Uri,
        headers: List<String>,
        body: ByteArray?,
        mimeType: String
    ): NetResponse<ByteArray> {
        val urlStr: String = uri.toString()
        val getRetrofitObject = getRetrofitObject(urlStr)
        val iTTNetRequestExecute = getRetrofitObject.create(ITTNetRequestExecute::class.java)
        val headerList = mutableListOf<Header>()
        for (str in headers) {
            // For example, "Accept: text/html" yields name "Accept" and value "text/html". A
            // string without ": " makes split[1] throw here, outside the try block.
            val split = str.split(": ")
            headerList.add(Header(split[0], split[1]))
        }


        // Only the exact lowercase "get" takes the GET path; any other request type is sent as
        // POST and needs a non-null body.
        val call = if (requestType == "get") {
            iTTNetRequestExecute.executeGet(
                uri.toString(),
                headerList
            )
        } else {
            if (body == null)
                throw IllegalAccessError("AnyWhereDoor: TTNetDoRequest body is null in post request !!!")
            iTTNetRequestExecute.executePost(
                uri.toString(),
                headerList,
                TypedByteArray(mimeType, body)
            )
        }
        // Failures while executing or reading the body are logged and mapped to the 404 fallback.
        try {
            val execute = call.execute()
            val statusCode = execute?.code() ?: -1
            val reason = execute.raw().reason
            val byteArray = execute.body().`in`().readBytes()
            return NetResponse<ByteArray>(statusCode, reason, byteArray)
        } catch (exception: Exception) {
            Log.e("BelvoRixNet", "exception: ${exception.printStackTrace()}")
            exception.printStackTrace()
            return NetResponse<ByteArray>(
                404,
                "belvorix wrong",
                "belvorix wrong".toByteArray()
            )
        }
    }
}
