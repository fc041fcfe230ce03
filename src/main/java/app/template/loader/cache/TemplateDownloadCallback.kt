/*
 * Retrofit callback that TemplateProvider uses for template downloads. notifyCallback gates both
 * success and failure notices to the optional TemplateCallback, but a successful body is stored in
 * the provider's cache under the URL either way. A missing body is treated as a failure with an
 * IllegalStateException, and failure messages may be null.
 */
package app.template.loader.cache

import app.provider.TemplateLoader
import com.bytedance.retrofit2.Call
import com.bytedance.retrofit2.Callback
import com.bytedance.retrofit2.SsResponse
import com.bytedance.retrofit2.mime.TypedInput
import java.io.BufferedInputStream

class TemplateDownloadCallback(private val provider: TemplateProvider,
                               private val notifyCallback: Boolean,
                               private val callback: TemplateLoader.TemplateCallback?,
                               private val url: String) : Callback<TypedInput> {
    override fun onFailure(call: Call<TypedInput>?, t: Throwable) {
        if (notifyCallback) {
            callback?.onFailure(t.message)
        }
    }

    override fun onResponse(call: Call<TypedInput>?, response: SsResponse<TypedInput>) {
        val body = response.body()
        if (body == null) {
            onFailure(call, IllegalStateException("Empty response body"))
            return
        }
        // Empty bytes from a read error still count as success and are cached; the next load
        // ignores them, because it only serves non-empty entries.
        val data = TemplateCache.readAllBytes(BufferedInputStream(body.`in`()))
        if (notifyCallback) {
            callback?.onSuccess(data)
        }
        //cache data
        provider.cache.put(url, data)
    }
}
