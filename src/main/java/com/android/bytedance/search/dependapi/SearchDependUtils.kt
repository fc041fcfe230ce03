/*
 * Holds shared search helpers. These classify WebView network error codes, report latency for
 * recommended-word requests and guard against accessibility clicks. They also keep a stack of
 * per-search info maps and copy search tracking fields from the top activity's gd_ext_json extra
 * into a Bundle, JSON object or string. updateSearchInfo pushes a map or replaces a top entry that
 * has the same key, and removeCurrentSearchInfo pops only a matching top. Callers therefore remove
 * entries in the reverse order they added them. Incognito state depends on a counter that
 * recordIsSearch raises and lowers.
 */
package com.android.bytedance.search.dependapi

import android.os.Bundle

import com.android.bytedance.search.dependapi.model.settings.SearchSettingsManager
import com.android.bytedance.search.hostapi.SearchHost
import com.bytedance.common.utility.JsonUtils
import com.bytedance.retrofit2.SsResponse
import com.ss.android.common.lib.AppLogNewUtils

import app.search.base.common.log.TLog
import app.search.StringKeyMap

import java.util.Stack

import org.json.JSONException
import org.json.JSONObject

object SearchDependUtils {
    private const val TAG = "SearchDependUtils"
    var isUseHighPriority = false
    var isPreSearchUseHighPriority = false
    var historyPreSearchPriority = 1

    @JvmStatic
    fun isNetworkErrorOfWebView(errorCode: Int): Boolean {
        // Only the codes -2, -6, -7, -8 and -11 count. For example, -2 gives true and -1 gives
        // false.
        return -2 == errorCode || -6 == errorCode || -7 == errorCode || -8 == errorCode || -11 == errorCode
    }

    @JvmStatic
    fun reportSugEvent(
        requestDuration: Long, wordCount: Int?,
        scene: String?, response: SsResponse<*>?
    ) {
        val params = JSONObject()
        params.put("service_latency", requestDuration)
        params.put("total_latency", requestDuration)
        // word_cnt is added only when a count is given; a null count leaves the key out.
        wordCount?.let { params.put("word_cnt", wordCount) }
        params.put("word_type_scene", scene)
        params.put("is_network_on", if (SearchHost.isNetworkOn()) "1" else "0")
        // status_code and log_id appear only when there is a response. The log id comes from the
        // first header named x-tt-logid in any letter case. A null log id removes the key, because
        // org.json's put drops it.
        response?.let { ssRsp ->
            params.put("status_code", ssRsp.raw().status)
            val logId = ssRsp.headers()?.firstOrNull { "x-tt-logid".equals(it?.name, ignoreCase = true) }?.value
            params.put("log_id", logId)
        }
        AppLogNewUtils.onEventV3("rec_word_time_cost", params)
    }

    /**
     * The failure variant logs under the same event name but takes status_code from the host's
     * mapping of the throwable. It never sets word_cnt or log_id. A null duration leaves both
     * latency keys out.
     */
    @JvmStatic
    fun reportSugEvent(
        requestDuration: Long?,
        scene: String?, throwable: Throwable?
    ) {
        val params = JSONObject()
        params.put("service_latency", requestDuration)
        params.put("total_latency", requestDuration)
        params.put("word_type_scene", scene)
        params.put("is_network_on", if (SearchHost.isNetworkOn()) "1" else "0")
        params.put("status_code", SearchHost.getNetWorkErrorCode(throwable))
        AppLogNewUtils.onEventV3("rec_word_time_cost", params)
    }

    @JvmStatic
    fun shouldInterceptAccessibilityClick(): Boolean {
        // When the setting is off, the method returns false without scanning the stack.
        if (!SearchSettingsManager.commonConfig.enableInterceptAccessibilityClick) {
            return false
        }
        // Only frames on the current thread are searched. So it detects only a click dispatched
        // synchronously through that controller's UI-thread action.
        return Thread.currentThread().stackTrace.any {
            it.className == "android.view.AccessibilityInteractionController"
                    && it.methodName == "performAccessibilityActionUiThread"
        }
    }

    /**
     * Positive while more searches have been recorded as started than ended; isNoTraceSearch reads
     * it.
     */
    private var mSearchCount = 0
    private val mSearchInfoStack = Stack<StringKeyMap>()

    fun getCurrentSearchInfo(): StringKeyMap? {
        if (!mSearchInfoStack.isEmpty()) {
            return mSearchInfoStack.peek()
        }
        return null
    }

    fun addSearchInfoItem(name: String, value: Any?) {
        // Does nothing when no search info is on the stack.
        val currentSearchInfo = getCurrentSearchInfo() ?: return
        // Stores only non-empty strings and positive Int or Long values. Null, "", 0, negative
        // numbers and any other type leave the map unchanged; for example, 0L is dropped.
        when (value) {
            null -> {
            }
            is String -> {
                if (value.isNotEmpty()) {
                    currentSearchInfo.put(name, value)
                }
            }
            is Int -> {
                if (value > 0) {
                    currentSearchInfo.put(name, value)
                }
            }
            is Long -> {
                if (value > 0) {
                    currentSearchInfo.put(name, value)
                }
            }
            else -> {
            }
        }
    }

    fun updateSearchInfo(map: StringKeyMap) {
        // Replacing a top entry with the same key keeps repeated updates of the current search
        // from growing the stack. A matching entry deeper down is not touched, and a new copy is
        // pushed.
        if (!mSearchInfoStack.isEmpty() && mSearchInfoStack.peek()?.key == map.key) {
            mSearchInfoStack.pop()
        }
        mSearchInfoStack.add(map)
    }

    fun removeCurrentSearchInfo(key: Int) {
        // Pops only when the top entry's key matches, so a stale key removes nothing.
        if (!mSearchInfoStack.isEmpty() && mSearchInfoStack.peek()?.key == key) {
            mSearchInfoStack.pop()
        }
    }

    private val SEARCH_PARAMS = arrayOf(
        "search_id", "search_result_id",
        "enter_group_id", "source"
    )

    @JvmOverloads
    fun forEachSearchParam(
        withSource: Boolean = true,
        consume: (key: String, value: String) -> Any
    ) {
        // Returns without calling consume if there is no top activity or no gd_ext_json extra, or
        // if the extra is not valid JSON.
        val params = SearchHost.getTopActivity()?.intent?.getStringExtra("gd_ext_json")
            ?.toJSONObject() ?: return
        // With withSource false, only "source" is dropped, so three keys are checked.
        val keys = SEARCH_PARAMS.filterNot { !withSource && it == "source" }
        for (key in keys) {
            val value = params.optString(key)
            // optString returns "" for a missing key, so absent or blank values are skipped.
            if (!value.isNullOrBlank()) {
                consume.invoke(key, value)
            }
        }
    }

    @JvmOverloads
    fun getSearchParamBundle(withSource: Boolean = true): Bundle {
        val bundle = Bundle()
        forEachSearchParam(withSource) { k, v ->
            bundle.putString(k, v)
        }
        return bundle
    }

    @JvmOverloads
    fun getSearchParamJson(withSource: Boolean = true): JSONObject {
        return appendSearchParams(JSONObject(), withSource)
    }

    @JvmOverloads
    fun <T : JSONObject> appendSearchParams(params: T, withSource: Boolean = true): T {
        forEachSearchParam(withSource) { k, v ->
            JsonUtils.optPut(params, k, v)
        }
        return params
    }

    @JvmOverloads
    fun appendSearchParams(params: String?, withSource: Boolean = true): String {
        // Appends to the parsed params when parsing works. For a null or unparsable string, the
        // result is a fresh object holding only the search params, so "abc" becomes just the
        // search fields.
        return params?.toJSONObject()?.let { appendSearchParams(it, withSource) }?.toString() ?: getSearchParamJson(
            withSource
        ).toString()
    }

    /**
     * Logs and returns null instead of throwing on malformed input.
     */
    fun String.toJSONObject(): JSONObject? {
        return try {
            JSONObject(this)
        } catch (e: JSONException) {
            TLog.w(TLog.tag(TAG), e)
            null
        }
    }

    fun tryAppendNoTraceField(obj: JSONObject?) {
        if (obj != null) {
            obj.put("is_incognito", if (isNoTraceSearch()) 1 else 0)
        }
    }

    fun isFromSearch(enterFrom: String?, gdExtraJson: JSONObject?, gdLabel: String?): Boolean {
        return "click_search" == enterFrom
                || "click_search" == gdLabel
                || "click_search" == gdExtraJson?.optString("enter_from")
    }

    fun isFromSearch(bundle: Bundle?): Boolean {
        if (bundle == null) {
            return false
        }
        // Checks enter_from, then enter_from inside gd_ext_json, then gd_label. A missing or
        // malformed gd_ext_json throws, which is caught, so the gd_label check still runs.
        if ("click_search" == bundle.getString("enter_from", "")) {
            return true
        }
        try {
            val extraParams = JSONObject(bundle.getString("gd_ext_json", ""))
            if ("click_search" == extraParams.optString("enter_from")) {
                return true
            }
        } catch (e: Exception) {
        }
        return "click_search" == bundle.getString("gd_label", "")
    }

    fun isExternalWebFromSearch(enterFrom: String?, gdExtraJson: JSONObject?, gdLabel: String?): Boolean {
        // Also requires cell_type "67" in the extra JSON, so a null gdExtraJson always gives
        // false.
        return isFromSearch(
            enterFrom,
            gdExtraJson, gdLabel
        ) && "67" == gdExtraJson?.optString("cell_type")
    }

    fun recordIsSearch(isIncreased: Boolean) {
        if (isIncreased) {
            mSearchCount++
        } else {
            mSearchCount--
        }
    }

    fun isNoTraceSearch(): Boolean {
        // Both an active search count and the no-trace browser setting must hold.
        return mSearchCount > 0 && SearchSettingsManager.noTraceBrowserSelected
    }
}
