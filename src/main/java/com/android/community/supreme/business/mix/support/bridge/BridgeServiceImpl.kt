/*
 * Supplies the web bridge SDK with its configuration and one-time setup. The bridge framework
 * calls initBridgeConfig for the eager settings and initBridgeLazyConfig for identity values (app
 * id, device id and a partner key chosen by channel), which are read each time it runs.
 * initBridgeSDK then registers the common bridge module and the onShare event, and switches on the
 * WebView hooks. An isInit guard makes repeated initBridgeSDK calls do nothing. Monitor messages
 * and reported errors both go to Logger2.
 */
package com.android.community.supreme.business.mix.support.bridge

import app.debug.flags.AppInfoHolder
import base.lib.android.common.log.Logger2
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.sdk.bridge.BridgeConfig
import com.bytedance.sdk.bridge.BridgeManager
import com.bytedance.sdk.bridge.api.BridgeService
import com.ss.android.deviceregister.DeviceRegisterManager
import app.bridge.module.CommonBridgeModule
import shared.sdk.common.info.AppInfoManager
import shared.sdk.jsbridge.core.BridgeLazyConfig
import shared.sdk.jsbridge.core.monitor.BridgeMonitorInterceptor
import webview.hooks.WebViewHooks

class BridgeServiceImpl : BridgeService {
    /**
     * Set before registration runs, so a second initBridgeSDK call returns early even if the first
     * one threw partway through.
     */
    private var isInit = false

    override fun initBridgeConfig(): BridgeConfig {
        var builder: BridgeConfig.Builder = BridgeConfig.Builder()
            .isDebug(true)
        return builder.setSchema("scweb")
            .setIgnoreNameSpace(false)
            .jsCallSuccessCostEnable(false)
            .isCompatiblePreLoadWebview(true)
            .bridgeMonitorInterceptor(BridgeMonitorInterceptor { info ->
                Logger2.log("BridgeMonitorInfo", info.errorMessage)
            })
            .setApplication(SupremeApplication.getApplication())
            .build()
    }

    override fun initBridgeLazyConfig(): BridgeLazyConfig {
        val infoManager: AppInfoManager = AppInfoManager.getInstance()
        val appId = infoManager.appId
        val partnerId: String
        // The device id is read when this config is built, so it reflects device registration at
        // that moment.
        val did = DeviceRegisterManager.getDeviceId()
        val channel = AppInfoHolder.appInfo.channel
        // test channels use the debug key
        if ((channel == "local_test") || (channel == "debug")) {
            partnerId = "YOUR_DEBUG_ACCESS_KEY"
        } else {
            partnerId = "YOUR_RELEASE_ACCESS_KEY"
        }
        return BridgeLazyConfig.Builder()
            .setPartnerId(partnerId, 0)
            .setAppId(appId)
            .setDid(did)
            .setServerEnv(true)
            .setTTData(null)
            .build()
    }

    override fun initBridgeSDK() {
        if (isInit) {
            return
        }
        isInit = true

        // 注册bridge代理
        registerBridge()
        BridgeManager.registerEvent("onShare", "public")
        WebViewHooks.enabled = true
    }

    /**
     * 错误上报
     */
    override fun reportErrorInfo(tag: String, msg: String) {
        Logger2.logError(tag, msg)
    }

    /**
     * 注册方法
     */
    private fun registerBridge() {
        BridgeManager.registerGlobalBridge(CommonBridgeModule)
    }

    companion object {
        private const val TAG = "BridgeServiceImpl"
    }
}
