/*
 * Defines the "DownloadArea" view type, a bordered container whose DownloadStatusArea receives,
 * for each download state name, a list of ids. The interpreter turns the "download-status-area"
 * style string into a JSONObject. The manager then splits each state's entry on spaces into a
 * list, keyed by state name, and hands the map to the view. Resetting hands it an empty map
 * instead. Every other style name goes to the bordered-background interpreter.
 */
package com.ss.android.lorvetra.views.download

import android.content.Context
import android.view.View
import com.ss.android.lorvetra.annotations.view.LorveTraViewStyle
import com.ss.android.lorvetra.uimanager.BaseViewManager
import com.ss.android.lorvetra.uimanager.BorderedBgViewManager
import org.json.JSONException
import org.json.JSONObject
import app.detail.util.LorveTraUtils
import app.lorvetra.page.StyleApplier
import app.style.apply.ViewStyleRegistry
import app.download.status.DownloadStatusArea

open class LorveTraDownloadAreaManager : BorderedBgViewManager() {

    override fun getViewName(): String {
        return "DownloadArea"
    }

    override fun createView(context: Context): View {
        return DownloadStatusArea(context)
    }

    @LorveTraViewStyle("download-status-area")
    fun setDownloadStatusArea(v: DownloadStatusArea, data: JSONObject?) {
        // Any exception in this block is caught and reported with the raw data, and the view's ids
        // are then not updated. This includes the one thrown by data!! when data is null.
        try {
            // Java split semantics: trailing empty entries are dropped
            hashMapOf<String, List<String>>().apply {
                // A key missing from the JSON yields "" from optString, which splits to the
                // one-element list [""]. A value "a b" gives [a, b], and "a  b" with two spaces
                // gives [a, , b].
                put("all", " ".toPattern().split(data!!.optString("all")).asList())
                put("idle", " ".toPattern().split(data.optString("idle")).asList())
                put("start", " ".toPattern().split(data.optString("start")).asList())
                put("active", " ".toPattern().split(data.optString("active")).asList())
                put("paused", " ".toPattern().split(data.optString("paused")).asList())
                put("failed", " ".toPattern().split(data.optString("failed")).asList())
                put("installed", " ".toPattern().split(data.optString("installed")).asList())
                put("finished", " ".toPattern().split(data.optString("finished")).asList())
            }.also {
                v.setDownloadStatusAreaIds(it)
            }
        } catch (e: Exception) {
            LorveTraUtils.reportIllegalArgument("下载状态区域解析错误：$data")
        }
    }
}

// Parses the download status area JSON, delegating all other styles to the bordered background interpreter.
class `LorveTraDownloadAreaManager$$Interpreter` : StyleApplier() {
    /**
     * Parent interpreter, resolved on the first style name this class does not handle.
     */
    var delegate: StyleApplier? = null
    override fun applyStyle(manager: BaseViewManager, view: View, styleName: String, styleValue: String?) {
        val viewManager= manager as LorveTraDownloadAreaManager
        when(styleName) {
            "download-status-area"-> {
                val v = view as DownloadStatusArea

                // A malformed string is reported here and becomes null. setDownloadStatusArea then
                // reports it again through its own catch, and the view's ids stay as they were.
                val data = if (styleValue!= null) {
                    try {
                        JSONObject(styleValue)
                    }catch (e: JSONException) {
                        LorveTraUtils.reportThrowable(e)
                        null
                    }
                } else {
                    null
                }
                viewManager.setDownloadStatusArea(v, data)
            }
            else -> {
                if (delegate == null) {
                    delegate = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }
                delegate?.applyStyle(viewManager, view, styleName, styleValue)
            }
        }

    }

    override fun resetStyle(manager: BaseViewManager, view: View, styleName: String) {
        val viewManager= manager as LorveTraDownloadAreaManager
        when(styleName) {
            "download-status-area"-> {
                val v = view as DownloadStatusArea
                // Reset clears the status ids with an empty map.
                v.setDownloadStatusAreaIds(hashMapOf<String, List<String>>())
            }
            else -> {
                if (delegate == null) {
                    delegate = ViewStyleRegistry.getInstance()
                        .findInterpreter(BorderedBgViewManager::class.java)
                }
                delegate?.resetStyle(viewManager, view, styleName)
            }
        }
    }
}
