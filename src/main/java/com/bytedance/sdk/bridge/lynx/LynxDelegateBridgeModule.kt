/*
 * Exposes a Lynx "call" method that turns a bridge name and its "data" map into a JSON call
 * message and passes it to JsBridgeDelegate. Per-call collaborators (the web view delegate and the
 * marker) come from the module's params map, keyed by class, with a default delegate when none is
 * given. The delegate's callback and counter are set before the message is built, so its
 * callbackId names this call.
 */
package com.bytedance.sdk.bridge.lynx

import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.bridge.js.delegate.JsBridgeDelegate
import com.lynx.jsbridge.LynxContextModule
import com.lynx.jsbridge.LynxMethod
import com.lynx.react.bridge.Callback
import com.lynx.react.bridge.JavaOnlyMap
import com.lynx.react.bridge.ReadableMap
import com.lynx.tasm.behavior.LynxContext
import org.json.JSONException
import org.json.JSONObject
import webview.bridge.base.AbstractWebViewBridge
import webview.bridge.base.BridgeMarker
import webview.bridge.base.LynxJsonUtils
import webview.bridge.page.message.BridgeMessage

class LynxDelegateBridgeModule(val context: LynxContext, val obj: Any?) : LynxContextModule(context, obj) {

    constructor(context: LynxContext) : this(context, null)

    companion object {
        const val NAME = "bridge"
    }

    @LynxMethod
    @Throws(JSONException::class)
    fun call(
        bridgeName: String,
        params: ReadableMap? = null,
        callback: Callback? = null
    ) {
        // If mParam is not a HashMap, provider is null and each lookup below gives null or the
        // default.
        val provider = mParam as? HashMap<*, *>
        // Prefer a delegate supplied through the module params, otherwise fall back to the Lynx one
        val webViewDelegate = provider?.get(AbstractWebViewBridge::class.java) as? AbstractWebViewBridge ?: LynxWebViewDelegate(context)
        val markerFactory = provider?.get(BridgeMarker::class.java) as? BridgeMarker
        // Lifecycle stays null when the activity is not a LifecycleOwner, and it is passed on as
        // null.
        val lifecycleOwner = webViewDelegate.getActivity() as? LifecycleOwner
        val lifecycle = lifecycleOwner?.lifecycle
        webViewDelegate.setCallback(callback)
        // The counter is raised before it is read, so each call gets a new id: from 4, this call
        // is tagged "5".
        webViewDelegate.callbackId++
        val paramsMessage = JSONObject()
        // With null params nothing is dispatched, though the callback and counter were already
        // changed.
        if (params != null) {
            val map = params.getMap("data")
            // Only a JavaOnlyMap under "data" is converted; any other value sends an empty object.
            val json = if (map is JavaOnlyMap) {
                LynxJsonUtils.convertToJson(map)
            } else {
                JSONObject()
            }
            val markStr = webViewDelegate.callbackId.toString()
            try {
                // Each put is guarded on its own, so one failed key is left out while the others
                // are still sent.
                paramsMessage.put("func", bridgeName)
            } catch (e: JSONException) {
                e.printStackTrace()
                paramsMessage.remove("func")
            }
            try {
                paramsMessage.put("params", json)
            } catch (e: JSONException) {
                e.printStackTrace()
                paramsMessage.remove("params")
            }
            try {
                paramsMessage.put("__callback_id", markStr)

            } catch (e: JSONException) {
                e.printStackTrace()
                paramsMessage.remove("__callback_id")
            }
            try {
                paramsMessage.put("__msg_type", "call")
            } catch (e: JSONException) {
                e.printStackTrace()
                paramsMessage.remove("__msg_type")
            }
            val bridgeMessage = BridgeMessage(paramsMessage, bridgeName)
            // The bridge context takes the callback id and func as read back from BridgeMessage.
            JsBridgeDelegate.onJsbridgeRequest(
                bridgeMessage,
                LynxBridgeContext(
                    webViewDelegate,
                    bridgeMessage.callbackId,
                    bridgeMessage.func,
                    markerFactory
                ),
                lifecycle
            )
        }
    }
}
