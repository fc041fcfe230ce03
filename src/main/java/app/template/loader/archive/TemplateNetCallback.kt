/*
 * Retrofit callback for a direct URL template request. A network failure or a missing body reports
 * status 25. A body is read in full, passed to the caller tagged "url_request", and then stored in
 * UrlTemplateCache.memoryCache under the request URL.
 */
package app.template.loader.archive

import app.template.loader.cache.TemplateCache
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedInput
import java.io.BufferedInputStream
import resource.ResourceCallback

internal class TemplateNetCallback(private val callback: ResourceCallback, private val url: String?)
    : Callback<TypedInput> {
    override fun onFailure(call: Call<TypedInput>?, t: Throwable) {
        callback.onStatus(25)
    }

    override fun onResponse(call: Call<TypedInput>?, response: SsResponse<TypedInput>) {
        val body = response.body()
        if (body == null) {
            onFailure(call, IllegalStateException("Empty response body"))
            return
        }
        // readAllBytes returns an empty array on a read error, so an empty result can be delivered
        // and cached.
        val data = TemplateCache.readAllBytes(BufferedInputStream(body.`in`()))
        callback.onResource(data,
            null,
            -1,
            "url_request")
        // Caching happens after delivery, so the callback runs before the data is in the cache.
        UrlTemplateCache.memoryCache.put(url, data)
    }
}
