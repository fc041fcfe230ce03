/*
 * Answers the "config" and "app.config" JavaScript bridge calls with a page's config, looked up by
 * the page's host and a client id. config hands the work to resolveConfig, which either fills the
 * reply from a fresh cache entry or starts a network request and returns false. In that case
 * ConfigCallback later stores the fetched result in the shared cacheMap and PullContext.configs
 * and answers the same bridge context. The callback's cacheKey, url and cache must be set before
 * the request is enqueued, because onResult reads them.
 */
package bridge.config

import android.net.Uri
import android.text.TextUtils
import android.util.Log
import app.bridge.web.js.core.cache.CacheItem
import app.bridge.web.js.core.cache.ConfigCache
import app.bridge.web.js.core.cache.ConfigCacheEntry
import app.bridge.web.js.monitor.BridgeMonitor
import com.bytedance.common.utility.JsonUtils
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.js.auth.ConfigRequestApi
import com.bytedance.sdk.bridge.js.spec.JsBridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.bytedance.ttnet.utils.RetrofitUtils
import org.json.JSONException
import org.json.JSONObject

/**
 * The cache handed to the superclass is a ConfigCacheImpl, which the cast in resolveConfig depends
 * on.
 */
open class AppConfigBridge : ConfigCache<String, ConfigResult>(ConfigCacheImpl()) {
    @BridgeMethod(privilege = "public", value = "config")
    open fun config(@BridgeContext context: IBridgeContext?, @BridgeParam("__all_params__") param: JSONObject?) {
        val result = JSONObject()
        // Only a JsBridgeContext gets a reply. When resolveConfig returns false nothing is sent
        // here, since ConfigCallback replies later; an exception sends an error carrying whatever
        // fields were already put into result.
        if (context is JsBridgeContext) {
            try {
                if (resolveConfig(context, param, result)) {
                    context.callback(BridgeResult.createSuccessResult(result, "success"))
                }
            } catch (e: Exception) {
                context.callback(BridgeResult.createErrorResult("error", result))
            }
        }
    }

    @BridgeMethod(privilege = "public", value = "app.config")
    open fun appConfig(@BridgeContext context: IBridgeContext?, @BridgeParam("__all_params__") param: JSONObject?) {
        // Behaves exactly like config under a second bridge name.
        config(context, param)
    }

    /**
     * Fills [result] with the page's config. Returns false when the answer is delivered
     * later through [ConfigCallback].
     */
    @Throws(Exception::class)
    fun resolveConfig(
        context: JsBridgeContext,
        params: JSONObject?,
        result: JSONObject,
    ): Boolean {
        var cachedItem: CacheItem? = null
        // "client_id" wins when present; otherwise "clientID" is read, and a missing key yields an
        // empty string.
        val clientId = if (null != params) {
            if (params.has("client_id")) params.optString("client_id") else params.optString(
                "clientID"
            )
        } else {
            null
        }
        // A missing client id, an empty page URI or an unparsable URI each answer at once with
        // code 0.
        if (TextUtils.isEmpty(clientId)) {
            result.put("code", 0)
            return true
        }
        val url = context.uri
        if (TextUtils.isEmpty(url)) {
            result.put("code", 0)
            return true
        }
        val domain: String?
        try {
            val uri = Uri.parse(url)
            domain = uri.host
        } catch (e: Exception) {
            result.put("code", 0)
            return true
        }
        // Only http and https pages with a cache get a lookup; other schemes fall through to code
        // 0.
        if (!url.isNullOrEmpty()
            && (url.startsWith("http://") || url.startsWith("https://"))
            && this.cache != null
        ) {
            val pm = HashMap<String, String?>(2)
            pm["partner_domain"] = domain
            pm["client_id"] = clientId
            val cacheEntry: ConfigCacheEntry<String, ConfigResult> = this.cache
            val callback: ConfigCacheEntry.ConfigCallbackBase = ConfigCallback(context)
            // Cache key: the parameter values joined with "_"
            val key = StringBuilder()
            for (value in pm.values) {
                key.append(value)
                key.append("_")
            }
            // The trailing "_" is cut off. Values come in HashMap iteration order and a null host
            // is appended as "null", so host "a.com" with client "42" gives "a.com_42" or
            // "42_a.com".
            val cacheKey = if (pm.size > 0) key.toString().substring(0, key.length - 1) else null
            val cached = cacheEntry.cacheMap[cacheKey]
            // An entry is fresh only while its age in milliseconds is below cacheDuration: with
            // 60000, an entry stamped 59999 ms ago is reused, one stamped 60000 ms ago is fetched
            // again.
            if (cached != null && System.currentTimeMillis() - cached.timestamp < cacheEntry.cacheDuration) {
                PullContext.configs[url] = cached as ConfigResult
                cachedItem = cached
            } else {
                callback.cacheKey = cacheKey
                callback.url = url
                callback.cache = cacheEntry
                val cacheImpl = cacheEntry as ConfigCacheImpl
                val startTime = System.currentTimeMillis()
                try {
                    // A synchronous failure is logged in debug, reported with error_code 1 and the
                    // time spent, and answered with an error; the enqueue callback is never registered.
                    RetrofitUtils.createOkService("https://bridge-config.example", ConfigRequestApi::class.java)
                        .getConfig(pm)
                        .enqueue(ConfigRequestCallback(cacheImpl, callback, startTime))
                } catch (e: Throwable) {
                    val className = ConfigCacheImpl.TAG
                    val message = "config请求异常: " + e.message
                    if (BridgeManager.bridgeConfig?.isDebug == true) {
                        Log.d("bridge", "$className - $message")
                    }
                    val metrics = JSONObject()
                    JsonUtils.optPut(metrics, "config_error_time_cost", System.currentTimeMillis() - startTime)
                    val category = JSONObject()
                    JsonUtils.optPut(category, "error_msg", "config请求异常: " + e.message)
                    JsonUtils.optPut(category, "error_code", 1)
                    JsonUtils.optPut(category, "event_type", "requestConfig")
                    BridgeMonitor.instance.report(1, "requestConfig", metrics, category)
                    // onResult(null) sends the error reply through the bridge context; the method
                    // then returns false so config does not answer a second time.
                    callback.onResult(null)
                }
            }
            // Without a fresh cached entry the method returns false whether or not an activity is
            // attached, leaving the reply to ConfigCallback.
            val cfg = cachedItem as ConfigResult?
            if (cfg == null && context.activity != null) {
                return false
            }
            if (cfg != null) {
                result.put("call", cfg.call)
                result.put("info", cfg.info)
                result.put("event", cfg.event)
                result.put("code", 1)
                return true
            }
            return false
        }
        result.put("code", 0)
        return true
    }

    open class ConfigCallback(@JvmField var bridgeContext: IBridgeContext?) :
        ConfigCacheEntry.ConfigCallbackBase() {
        /**
         * Relies on cache, cacheKey and url having been set by resolveConfig; url is cast to a
         * non-null String.
         */
        override fun onResult(item: CacheItem?) {
            val result = item as ConfigResult?
            if (result != null) {
                // The new timestamp restarts the freshness window checked in resolveConfig.
                result.timestamp = System.currentTimeMillis()
                val owner = cache
                val key = cacheKey
                val pageUrl = url
                owner.cacheMap[key] = result
                PullContext.configs[pageUrl as String] = result
            }
            // With no bridge context the result is only cached and no reply is sent.
            if (bridgeContext != null) {
                val context = bridgeContext
                if (result == null) {
                    context!!.callback(
                        BridgeResult.createErrorResult(
                            "error",
                            JSONObject()
                        )
                    )
                } else {
                    val json = JSONObject()
                    try {
                        json.put("call", result.call)
                        json.put("info", result.info)
                        json.put("event", result.event)
                        json.put("code", 1)
                    } catch (ignored: JSONException) {
                    }
                    context!!.callback(BridgeResult.createSuccessResult(json, "success"))
                }
            }
        }
    }
}
