/*
 * Template loader that serves a URL from its in-memory LruCache and otherwise downloads it. A
 * cache hit must hold a non-empty array; the callback then receives the bytes synchronously and
 * nothing else happens. On a miss, a true contains check on TemplateCache.urls parks the callback
 * in TemplateCache.callbacks and sends nothing. Otherwise a Retrofit request is enqueued, and its
 * TemplateDownloadCallback reports to the caller and fills this cache.
 */
package app.template.loader.cache

import android.util.LruCache
import app.eventlog.AppHelper
import app.provider.TemplateLoader
import app.core.GlobalState
import com.bytedance.sdk.ttlynx.api.template.TemplateApi
import com.bytedance.ttnet.utils.RetrofitUtils

open class TemplateProvider : TemplateLoader() {
    override fun load(url: String, callback: TemplateLoader.TemplateCallback?) {
        var isFromMemory = false
        // snapshot() returns a copy, so the key check does not reorder LRU entries; get then reads
        // the value, and a second get fetches it again for the callback.
        if (cache.snapshot().containsKey(url)) {
            cache.get(url)?.run {
                if(isNotEmpty()) {
                    callback?.onSuccess(cache.get(url))
                    isFromMemory = true
                }
            }
        }
        if (isFromMemory) {
            AppHelper.logDebug(GlobalState.resourceFetcher, "TTTemplateProvider", "from memory cache $url")
            return
        }

        var alreadyInProgress = false
        val temp = CallbackHolder(callback)
        // A true check means the url is treated as in progress: the holder replaces any earlier
        // one stored for that url, and no request is sent.
        if (TemplateCache.urls.contains(url)) {
            TemplateCache.callbacks[url] = temp
            alreadyInProgress = true
        }

        if (!alreadyInProgress) {
            // Builds a Retrofit client that uses the url itself as its base and issues getTemplate
            // asynchronously.
            RetrofitUtils.createOkRetrofit(url, null, TemplateCache.gsonConverter, null )
                .create(TemplateApi::class.java)
                .getTemplate(url)
                .enqueue(TemplateDownloadCallback(this, true, callback, url))
        }

        // Logged on both the in-progress path and the new-request path.
        AppHelper.logDebug(GlobalState.resourceFetcher, "TTTemplateProvider", "from net $url")
    }

    /**
     * Counts entries, not bytes, because sizeOf is not overridden, so at most ten templates are
     * kept.
     */
    var cache = LruCache<String, ByteArray>(10)
}
