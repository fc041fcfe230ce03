/*
 * Receives calls from Lynx pages through the bridge annotations and turns them into native work.
 * businessAction and sendLog log their arguments and then pass them on to each handler in
 * listeners, in list order; if the list is empty, the call is only logged. viewOpen picks a
 * navigation path from the URL prefix: web URLs open a web page, one scweb path goes to
 * SchemeRouter, and other scweb URLs go through Router with data attached.
 */
package app.feed.bridge.handler

import app.bridge.module.BridgeBusinessAction
import app.router.Router
import app.toolkit.logging.Logger2
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.IBridgeContext
import router.NavigationHelper
import router.SchemeRouter

/**
 * 发现tab 群组 lynx 与native交互逻辑
 */
object DiscoverGroupBridge {

    /**
     * Nothing in this object adds to or removes from this list, so callers own it, and its order
     * decides the order in which handlers are called.
     */
    @JvmField
    val listeners: MutableList<BridgeActionHandler> = mutableListOf()

    @BridgeMethod(privilege = "public", sync = "ASYNC", value = "app.businessAction")
    fun businessAction(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "type", required = true, defaultString = "") type: String,
        @BridgeParam(value = "data", required = false, defaultString = "") data: String?,
    ) {
        Logger2.log("DiscoverGroupBridgeModule", "type: $type, data: $data")
        for (t in listeners) {
            // A new BridgeBusinessAction is built for each listener, so listeners never share one
            // instance.
            t.handleBusinessAction(BridgeBusinessAction(type, data), bridgeContext)
        }

    }

    @BridgeMethod(privilege = "public", sync = "ASYNC", value = "app.sendLog")
    fun sendLog(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "event", required = true, defaultString = "") event: String,
        @BridgeParam(value = "params", required = false, defaultString = "") params: String?,
    ) {

        Logger2.log("DiscoverGroupBridgeModule", "event: $event, params: $params")
        for (t in listeners) {
            t.sendLog(event, params)
        }
    }

    /**
     * 处理页面跳转
     */
    @BridgeMethod(privilege = "public", sync = "ASYNC", value = "view.open")
    fun viewOpen(
        @BridgeContext bridgeContext: IBridgeContext,
        @BridgeParam(value = "url", required = true, defaultString = "") url: String,
        @BridgeParam(value = "data", required = false, defaultString = "") data: String,
    ) {
        Logger2.log("DiscoverGroupBridgeModule", "url: $url")
        // A URL that matches none of the prefixes falls through every branch and is only logged.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            NavigationHelper.openWebPage(SupremeApplication.appContext, "", url, false);
        } else if (url.startsWith("scweb://main/main_feed")) {
            SchemeRouter.handleUrl(url)
        } else if (url.startsWith("scweb://")) {
            val route = Router.route(SupremeApplication.appContext, url, "")
            // The data string reaches the opened page as the "lynx_cell" extra.
            route.extras.putString("lynx_cell", data)
            route.open(null)
        }
    }

}
