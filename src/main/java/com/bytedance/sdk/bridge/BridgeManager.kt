package com.bytedance.sdk.bridge

import com.bytedance.sdk.bridge.js.JsBridgeManager

/**
 * Bridge settings; only the debug switch is read.
 */
class BridgeConfig(val isDebug: Boolean)

/**
 * Registers bridge modules and events for every container; the JS side goes through JsBridgeManager.
 */
object BridgeManager {
    @JvmStatic
    var bridgeConfig: BridgeConfig? = null

    @JvmStatic
    fun registerGlobalBridge(module: Any) = JsBridgeManager.registerJsGlobalBridge(module)

    @JvmStatic
    fun registerEvent(event: String, privilege: String) = JsBridgeManager.registerJsEvent(event, privilege)
}
