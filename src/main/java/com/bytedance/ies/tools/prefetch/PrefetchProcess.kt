/*
 * Pairs one prefetch request, made for a page URL, with its timestamp, expiry and optional
 * response, and can rebuild such a pair from JSON. fromJson parses the request fields, constructs
 * the process, then parses the response object and attaches it before returning, leaving the
 * monitor unset.
 */
package com.bytedance.ies.tools.prefetch

import deps.common.prefetch.core.api.NetworkExecutor
import deps.common.prefetch.core.api.PrefetchRequest
import deps.common.util.json.JsonUtils
import java.util.Collections
import java.util.HashSet
import org.json.JSONException
import org.json.JSONObject

class PrefetchProcess(val pageUrl: String, val request: PrefetchRequest, val timestamp: Long,
                            val expires: Long) : NetworkExecutor.Callback {

    companion object {
        /**
         * The keys page_url, request, timestamp, expires and response are required and throw
         * JSONException when absent; every other field falls back to a default.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromJson(requestObject: JSONObject): PrefetchProcess {
            val pageUrl = requestObject.getString("page_url")
            val requestJson = requestObject.getJSONObject("request")
            // Method defaults to get and needCommonParams to false; headers, params and extras
            // become sorted maps only when present, otherwise null.
            val request = PrefetchRequest(
                    requestJson.optString("url"),
                    requestJson.optString("method", "get"),
                    requestJson.optJSONObject("headers")?.let { JsonUtils.toSortedMap(it) },
                    requestJson.optJSONObject("params")?.let { JsonUtils.toSortedMap(it) },
                    requestJson.optJSONObject("data"),
                    requestJson.optBoolean("needCommonParams", false),
                    requestJson.optJSONObject("extras")?.let { JsonUtils.toSortedMap(it) })
            val timestamp = requestObject.getLong("timestamp")
            val expires = requestObject.getLong("expires")
            val process = PrefetchProcess(pageUrl, request, timestamp, expires)
            val responseObject = requestObject.getJSONObject("response")
            // A missing status_code yields 0, and absent headers or extra stay null.
            val response = NetworkExecutor.Response()
            response.headers = responseObject.optJSONObject("headers")?.let { JsonUtils.toSortedMap(it) }
            response.body = responseObject.optString("body")
            response.statusCode = responseObject.optInt("status_code")
            response.extra = responseObject.optJSONObject("extra")?.let { JsonUtils.toSortedMap(it) }
            process.response = response
            return process
        }
    }

    /**
     * 缓存命中的方式
     * FALLBACK：未命中
     * PENDING：命中了未完成的预请求
     * CACHED：命中了已缓存的预请求
     */
    enum class HitState {
        FALLBACK,
        PENDING,
        CACHED
    }

    var response: NetworkExecutor.Response? = null

    /**
     * Marked transient so the monitor is excluded from Java serialization of this object.
     */
    @Transient
    var monitor: IMonitor? = null

    init {
        Collections.synchronizedSet(HashSet<Any>())
        HitState.FALLBACK
        System.currentTimeMillis()
    }

}
