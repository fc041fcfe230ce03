package app.bridge.module

import app.reader.callback.ReaderCallbacks
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext

/**
 * The page bridge of a content page: business actions and links sent from the page go to its
 * reader callbacks.
 */
open class ContentBridgeModule(val callbacks: ReaderCallbacks) : PageBridgeModule(callbacks) {

    @BridgeMethod(value = "app.businessAction", privilege = "public", sync = "ASYNC")
    fun businessAction(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("type", required = true, defaultString = "") type: String,
        @BridgeParam("data", required = false, defaultString = "") data: String?
    ) {
        callbacks.showPost(BridgeBusinessAction(type, data))
        bridgeContext.callback(BridgeResult.createSuccessResult())
    }

    @BridgeMethod(value = "view.open", privilege = "public", sync = "ASYNC")
    fun viewOpen(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam("url", required = true, defaultString = "") url: String
    ) {
        callbacks.showMessage(url)
        bridgeContext.callback(BridgeResult.createSuccessResult())
    }
}
