package com.bytedance.sdk.bridge

import android.app.Application
import com.bytedance.sdk.bridge.js.JsBridgeManager
import shared.sdk.jsbridge.core.monitor.BridgeMonitorInterceptor

/**
 * Bridge settings; only the debug switch is read. The host builds them with [Builder].
 */
class BridgeConfig(val isDebug: Boolean) {
    var schema: String? = null
    var ignoreNameSpace: Boolean = false
    var jsCallSuccessCostEnable: Boolean = false
    var compatiblePreLoadWebview: Boolean = false
    var monitorInterceptor: BridgeMonitorInterceptor? = null
    var application: Application? = null

    class Builder {
        private var debug = false
        private var schema: String? = null
        private var ignoreNameSpace = false
        private var costEnable = false
        private var preLoadWebview = false
        private var interceptor: BridgeMonitorInterceptor? = null
        private var application: Application? = null

        fun isDebug(debug: Boolean) = apply { this.debug = debug }
        fun setSchema(schema: String) = apply { this.schema = schema }
        fun setIgnoreNameSpace(ignore: Boolean) = apply { ignoreNameSpace = ignore }
        fun jsCallSuccessCostEnable(enable: Boolean) = apply { costEnable = enable }
        fun isCompatiblePreLoadWebview(compatible: Boolean) = apply { preLoadWebview = compatible }
        fun bridgeMonitorInterceptor(interceptor: BridgeMonitorInterceptor) = apply { this.interceptor = interceptor }
        fun setApplication(application: Application) = apply { this.application = application }

        fun build(): BridgeConfig = BridgeConfig(debug).also {
            it.schema = schema
            it.ignoreNameSpace = ignoreNameSpace
            it.jsCallSuccessCostEnable = costEnable
            it.compatiblePreLoadWebview = preLoadWebview
            it.monitorInterceptor = interceptor
            it.application = application
        }
    }
}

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
