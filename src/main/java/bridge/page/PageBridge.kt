/*
 * Declares the page-level bridge methods for closing, visibility changes, swipe toggling and
 * titles as an abstract, deprecated class; subclasses supply the behaviour behind each registered
 * name.
 */
package bridge.page

import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import org.json.JSONObject

@Deprecated("")
abstract class PageBridge {
    @BridgeMethod(privilege = "public", value = "close")
    abstract fun close()

    @BridgeMethod(privilege = "public", value = "onPageInvisible")
    abstract fun onPageInvisible(@BridgeContext bridgeContext: IBridgeContext)

    @BridgeMethod(privilege = "public", value = "onPageVisible")
    abstract fun onPageVisible(@BridgeContext bridgeContext: IBridgeContext)

    @BridgeMethod(privilege = "public", value = "setSwipeDisabled")
    abstract fun setSwipeDisabled()

    @BridgeMethod(privilege = "public", value = "setSwipeEnabled")
    abstract fun setSwipeEnabled()

    /**
     * Receives the title and also the whole parameter object under "__all_params__", which may be
     * null.
     */
    @BridgeMethod("setTitle")
    abstract fun setTitle(
        @BridgeParam("title") title: String,
        @BridgeParam("__all_params__") totalParams: JSONObject?
    )
}
