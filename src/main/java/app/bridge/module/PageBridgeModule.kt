package app.bridge.module

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

/**
 * The page's own bridge methods: whether the page is visible, and closing it.
 */
open class PageBridgeModule(val page: LoadStateListener) {

    @BridgeMethod(value = "view.onPageVisibleChange", privilege = "public", sync = "ASYNC")
    fun onPageVisibleChange(@BridgeContext bridgeContext: IBridgeContext) {
        bridgeContext.callback(BridgeResult.createSuccessResult(JSONObject().put("visible", page.canLoadMore())))
    }

    @BridgeMethod(value = "view.close", privilege = "public", sync = "ASYNC")
    fun viewClose(@BridgeContext bridgeContext: IBridgeContext) {
        page.onRetryClick()
        bridgeContext.callback(BridgeResult.createSuccessResult())
    }
}
