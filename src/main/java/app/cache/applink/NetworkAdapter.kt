/*
 * Bridges the deep-link SDK's INetwork GET and POST requests onto the shared default
 * NetworkClient. Each call builds a fresh ReqContext that carries only the addCommonParams flag.
 * The client's response string is returned as is, and its exceptions propagate to the caller.
 */
package app.cache.applink

import android.util.Pair
import com.bytedance.common.utility.CommonHttpException
import com.bytedance.common.utility.NetworkClient
import com.bytedance.ug.sdk.deeplink.interfaces.INetwork

class NetworkAdapter : INetwork {
    @Throws(Exception::class)
    override fun get(
        url: String?,
        headers: MutableMap<String, String>?,
        addCommonParams: Boolean,
        timeout: Long
    ): String {
        val ctx: NetworkClient.ReqContext = NetworkClient.ReqContext().apply {
            this.addCommonParams = addCommonParams
        }
        return NetworkClient.getDefault().get(url, headers, ctx)
    }

    @Throws(CommonHttpException::class)
    override fun post(
        url: String?,
        headers: MutableMap<String, String>?,
        body: ByteArray?,
        timeout: Long,
        gzip: Boolean,
        contentType: String?,
        addCommonParams: Boolean
    ): String {
        // Built-in headers go in first, so caller headers with the same key overwrite them through
        // putAll. For example, a caller "Content-Type" replaces the one derived from contentType.
        val headersMap: MutableMap<String, String> = mutableMapOf()
        if (gzip) {
            headersMap["Content-Encoding"] = "gzip"
        }
        // An empty or null contentType adds no Content-Type header.
        if (!contentType.isNullOrEmpty()) {
            headersMap["Content-Type"] = contentType
        }
        if (headers !== null) {
            headersMap.putAll(headers)
        }
        val ctx: NetworkClient.ReqContext = NetworkClient.ReqContext().apply {
            this.addCommonParams = addCommonParams
        }
        return NetworkClient.getDefault().post(url, body, headersMap, ctx)
    }

    @Throws(CommonHttpException::class)
    fun post(
        url: String?,
        headers: MutableMap<String, String>?,
        addCommonParams: Boolean
    ): String {
        // This extra overload turns the header map into a list of pairs, sent as the second post
        // argument along with an empty map. The cast only changes the declared nullability of the
        // pair types.
        val pairs = mutableListOf<Pair<String?, String?>>()
        if (headers !== null) {
            headers.forEach { (k, v) ->
                pairs.add(Pair(k, v))
            }
        }
        val ctx: NetworkClient.ReqContext = NetworkClient.ReqContext().apply {
            this.addCommonParams = addCommonParams
        }
        return NetworkClient.getDefault().post(url, pairs as List<Pair<String, String>>?, emptyMap(), ctx)
    }
}
