/*
 * Forwards video publishing status events to a web page through the JS bridge. Creating an
 * instance registers the two event names at protected level. handle claims only those names, turns
 * the status event into a JSON payload and sends it back under the name it arrived with. JSON
 * errors are printed and logged, but the event still counts as handled.
 */
package app.tiktok.bridge

import android.text.TextUtils
import android.webkit.WebView
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.js.spec.JsbridgeEventHelper
import com.bytedance.services.tiktok.api.videopublisher.PublisherStatusEvent
import com.bytedance.smallvideo.api.ITLogService
import com.ss.android.bridge.api.IBusinessBridgeEventHandler
import org.json.JSONException
import org.json.JSONObject

class VideoPublishBridgeHandler : IBusinessBridgeEventHandler {

    init {
        BridgeManager.registerEvent("onVideoPublishStateChanged", "protected")
        BridgeManager.registerEvent("app.onVideoPublishState", "protected")
    }

    override fun handle(eventName: String, eventValue: Any, webView: WebView): Boolean {
        // Returning true for either name marks the event as consumed; any other name returns false
        // so other handlers can take it.
        if ("app.onVideoPublishState".equals(eventName) || "onVideoPublishStateChanged".equals(eventName)) {
            val jsonObj = JSONObject()
            try {
                // A value of another type throws ClassCastException, which the catch below does
                // not cover.
                val event = eventValue as PublisherStatusEvent
                jsonObj.put("type", "publisher_result")
                val extData = event.getmExtJson()
                if (extData != null) {
                    // The extension data goes out whole as a string, and category_id is also
                    // copied to the top level when present.
                    jsonObj.put("ext_json", extData.toString())
                    if (extData.has("category_id")) {
                        jsonObj.put("category_id", extData.optString("category_id"))
                    }
                }
                jsonObj.put("status", event.getmStatus())
                val retData = event.getmRetData()
                if (retData != null) {
                    // If building the nested object throws JSONException, the catch runs and
                    // nothing is sent to the page.
                    jsonObj.put("ret_data", JSONObject(retData))
                }
                if (!TextUtils.isEmpty(event.getmCoverImage())) {
                    jsonObj.put("image", event.getmCoverImage())
                }
                // Timestamp in milliseconds at the moment of forwarding, not when the status
                // changed.
                jsonObj.put("time", System.currentTimeMillis())
                JsbridgeEventHelper.sendEvent(eventName, jsonObj, webView)
            } catch (e: JSONException) {
                e.printStackTrace()
                val logService: ITLogService = ServiceManager.getService(ITLogService::class.java)
                logService.e("TiktokBridgeModule", "app.onVideoPublishStateChanged", e)
            }
            return true
        }
        return false
    }

    override fun onHandlerDestroy(handler: IBusinessBridgeEventHandler) {}
}
