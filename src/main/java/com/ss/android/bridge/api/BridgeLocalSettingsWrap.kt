/*
 * Wraps the bridge's local settings so that the settings store is used only in debug mode;
 * otherwise each getter returns a fixed default and each setter does nothing. The store instance
 * is fetched on first use and cached in a field.
 */
package com.ss.android.bridge.api

import com.bytedance.article.common.utils.DebugUtils
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.app.common.context.api.AppCommonContext

/**
 * Description：BridgeLocalSettings包装类
 */
object BridgeLocalSettingsWrap : BridgeLocalSettings {

    private var delegate: BridgeLocalSettings? = null

    /**
     * Stays null when no context is available or debug mode is off, and a null delegate is looked
     * up again on the next call.
     */
    private fun bridgeLocalSettings(): BridgeLocalSettings? {
        if (delegate == null) {
            (ServiceManager.getService(AppCommonContext::class.java)?.context)?.let { context ->
                if (DebugUtils.isDebugMode(context)) {
                    delegate = SettingsManager.obtain(BridgeLocalSettings::class.java)
                }
            }
        }
        return delegate
    }

    override fun getLocalOldJsToBridgeSdk(): Boolean {
        // Falls back to true when no debug settings exist.
        return bridgeLocalSettings()?.localOldJsToBridgeSdk ?: true
    }

    /**
     * Falls back to false when no debug settings exist.
     */
    override fun getSkipJsPrivilegeCheck(): Boolean {
        return bridgeLocalSettings()?.skipJsPrivilegeCheck ?: false
    }

    override fun setLocalOldJsToBridgeSdk(value: Boolean) {
        bridgeLocalSettings()?.localOldJsToBridgeSdk = value
    }

    override fun setSkipJsPrivilegeCheck(value: Boolean) {
        bridgeLocalSettings()?.skipJsPrivilegeCheck = value
    }
}
