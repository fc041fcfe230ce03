/*
 * Exposes editor actions to a web page through methods registered under the names in their
 * @BridgeMethod annotations. Height queries read a value from the panel host or the font-size
 * provider, divide it by screen density and answer through the bridge context's callback. Commands
 * such as showing the keyboard or toolbar go to the ChatPanelHost, navigation status is posted on
 * the message bus, and track items go to the tracker service. Content-ready, DOM-ready and
 * text-input events are passed to listeners, so native code must register them before the page
 * sends those events.
 */
package app.share.json

import app.bridge.module.ContentBridgeModule
import app.publish.presenter.ChatPanelHost
import app.toolkit.Logger2
import com.bytedance.bridge.service.ActionTrackerService
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import com.ss.android.messagebus.MessageBus
import app.check.result.CheckResult2
import org.json.JSONArray
import org.json.JSONObject

/**
 * publishController handles the keyboard, toolbar and panel commands, while moduleCallback is
 * passed to the superclass and also supplies the textSize used for the visible webview height.
 */
class EditBridgeModule(
    private val publishController: ChatPanelHost,
    private val moduleCallback: FontSizeProvider
) : ContentBridgeModule(moduleCallback) {

    /**
     * Listeners are kept in registration order and notified in that order. Adding the same
     * listener twice makes it run twice, and this class has no way to remove one.
     */
    private val contentReadyListeners = arrayListOf<JsonCallback>()
    private val domReadyListeners = arrayListOf<JsonConsumer>()
    private val textInputListeners = arrayListOf<ProgressCallback2>()

    fun addDomReadyListener(listener: JsonConsumer) {
        domReadyListeners.add(listener)
    }

    fun addContentReadyListener(listener: JsonCallback) {
        contentReadyListeners.add(listener)
    }

    fun addTextInputListener(listener: ProgressCallback2) {
        textInputListeners.add(listener)
    }

    @BridgeMethod(value = "editor.chooseMention")
    fun chooseMention(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam("type") type: Int,
        @BridgeParam("value") value: String?
    ) {
        Logger2.log("EditBridgeModule", "chooseMention stub!!")
    }

    @BridgeMethod(value = "editor.getKeyboardHeight")
    fun getKeyboardHeight(@BridgeContext bridgeContext: IBridgeContext?) {
        try {
            // With no activity, or a density of zero or less, density falls back to 1 so the
            // division below cannot be by zero and the value is reported unscaled.
            var density = bridgeContext?.getActivity()?.resources?.displayMetrics?.density ?: 0.0f
            if (0.0f >= density) {
                density = 1.0f
            }
            // Height reported to the page in density-independent units
            val keyboardHeight = publishController.getPanel().count / density
            // With no bridge context there is nowhere to reply, so the page gets no answer.
            if (bridgeContext != null) {
                var jsonObject = JSONObject()
                jsonObject.put("height", keyboardHeight)
                bridgeContext.callback(BridgeResult.createSuccessResult(jsonObject))
            }
        } catch (e: Exception) {
            // An exception without a message is still reported to the page as an error result,
            // using fixed fallback text.
            val m = e.message ?: "unknow"
            e.printStackTrace()
            bridgeContext?.callback(BridgeResult.createErrorResult(m))
        }
    }

    @BridgeMethod(value = "editor.getVisualWebviewHeight")
    fun getWebViewVisibleHeight(@BridgeContext bridgeContext: IBridgeContext?) {
        var density = bridgeContext?.getActivity()?.resources?.displayMetrics?.density ?: 0.0f
        if (0.0f >= density) {
            density = 1.0f
        }
        if (bridgeContext != null) {
            var jsonObject = JSONObject()
            // This uses the same density fallback as getKeyboardHeight, so a textSize of 900 at
            // density 3.0 reports 300.0.
            jsonObject.put("height", moduleCallback.textSize / density)
            bridgeContext.callback(BridgeResult.createSuccessResult(jsonObject))
        }
    }


    @BridgeMethod(value = "editor.hideKeyboard")
    fun hideKeyboard(@BridgeContext bridgeContext: IBridgeContext?) {
        try {
            // Failures are only printed; the page gets no callback either way.
            publishController.setEnabled(false)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @BridgeMethod(value = "editor.hideMention")
    fun hideMention(@BridgeContext bridgeContext: IBridgeContext?) {
        Logger2.log("EditBridgeModule", "hideMention stub!!")
    }

    @BridgeMethod(value = "editor.hidePanel")
    fun hidePanel(@BridgeContext bridgeContext: IBridgeContext?) {
        Logger2.log("EditBridgeModule", "hidePanel stub!!")

    }

    @BridgeMethod(value = "editor.hideToolbar")
    fun hideToolbar(@BridgeContext bridgeContext: IBridgeContext?) {
        publishController.setVisible(false)
    }


    @BridgeMethod(value = "editor.isTextInput")
    fun isTextInput(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam(value = "status", defaultBoolean = false) status: Boolean,
        @BridgeParam(value = "textLength", defaultInt = 0) textLength: Int
    ) {
        // A negative length from the page is clamped to 0. The status is passed through unchanged.
        val len = if (textLength < 0) 0 else textLength
        // No listener call is guarded, so an exception in one listener skips the rest and leaves
        // this method.
        for (listener in this.textInputListeners) {
            listener.onProgress(status, len)
        }
    }

    @BridgeMethod(value = "editor.setBehaviorTrackItems")
    fun setBehaviorTrackItems(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam("actions") jsonArray: JSONArray?
    ) {
        // A missing array is ignored. If no tracker service is registered, the call does nothing.
        if (jsonArray != null) {
            val imp: ActionTrackerService? =
                ServiceManager.getService(ActionTrackerService::class.java)
            imp?.setBehaviorTrackItems(jsonArray)
        }
    }

    @BridgeMethod(value = "editor.setContentReady")
    fun setContentReady(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam("__all_params__") params: JSONObject?
    ) {
        // Each listener is guarded so that one failure does not stop the rest. The params object
        // is passed on even if it is null.
        for (listener in this.contentReadyListeners) {
            try {
                listener.onJson(params)
            } catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    @BridgeMethod(value = "editor.setDomReady")
    fun setDomReady(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam("__all_params__") params: JSONObject?
    ) {
        for (listener in this.domReadyListeners) {
            try {
                listener.onJsonReceived(params)
            } catch (e : Exception){
                e.printStackTrace()
            }
        }
    }

    @BridgeMethod(value = "editor.setNavigationStatus")
    fun setNavigationStatus(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam("disable") disable: Boolean,
        @BridgeParam("tip") tip: String?
    ) {
        // A missing tip is posted as an empty string, so subscribers always receive a non-null
        // tip.
        MessageBus.getInstance().post(CheckResult2(disable, tip ?: ""))
    }

    @BridgeMethod(value = "editor.showKeyboard")
    fun showKeyboard(@BridgeContext bridgeContext: IBridgeContext?) {
        try {
            publishController.setEnabled(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @BridgeMethod(value = "editor.showToolbar")
    fun showToolbar(@BridgeContext bridgeContext: IBridgeContext?) {
        publishController.setVisible(true)
    }

    @BridgeMethod(value = "editor.updateToolbarsStatus")
    fun updateToolbarsStatus(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam("__all_params__") params: JSONObject
    ) {
        // The whole parameter object from the page goes to the controller without being read here.
        publishController.onPayload(params)
    }


}
