/*
 * Wraps one prepared request as an ApiCall. execute sends it through ServiceFactory's shared
 * network client and converts the body according to the declared return type. enqueue runs execute
 * on a Bolts background thread and reports the result to the callback.
 */
package app.anywhere.net

import android.net.Uri
import app.sso.login.json.JsonUtils2
import app.belvorix.net.api.ApiCall
import app.belvorix.net.api.ApiCallback
import belvorix.net.NetResponse
import belvorix.net.RequestMeta
import bolts.Task
import java.util.concurrent.Callable

internal class DoRequestCall(
    private val request: RequestMeta,
    private val uriBuilder: Uri.Builder,
    private val headers: ArrayList<String>,
    private val bodyRef: String?
) : ApiCall<Any> {
    override fun enqueue(callback: ApiCallback<Any>) {
        // runCatching turns any exception from execute into onFailure, and both callbacks are
        // invoked on that background thread.
        Task.callInBackground(Callable {
            runCatching {
                execute()
            }.onSuccess {
                callback.onSuccess(this, it)
            }.onFailure {
                callback.onFailure(this, it)
            }
        })
    }

    override fun execute(): NetResponse<Any> {
        val call = ServiceFactory.doRequestObj
        val response = call.doRequest(
            request.method!!,
            uriBuilder.build(),
            headers,
            bodyRef?.toByteArray(charset("utf-8")),
            "application/json"
        )
        var t: Any? = null
        // An unsuccessful response still keeps its code and message, but its value stays null.
        if (response.isSuccessful) {
            t = when (request.returnType) {
                String::class.java -> {
                    (response.body as? ByteArray)?.let {
                        String(it)
                    }
                }
                ByteArray::class.java -> {
                    response.body
                }
                Any::class.java -> {
                    response.body
                }
                else -> {
                    // Any other return type is decoded from the body text with the shared Gson
                    // instance.
                    val body = (response.body as? ByteArray)?.let {
                        String(it)
                    }
                    JsonUtils2.defaultGson.fromJson<Any>(body, request.returnType!!)
                }
            }
        }
        return NetResponse(response.code, response.message, t)
    }
}
