package core.biz.app.feature.common.saitama.env

import app.bridge.callback.DefaultBridgeConfig
import com.ss.android.bridge.api.BridgeLocalSettingsWrap

/**
 * The Saitama debug tool's env settings store: the JS privilege check switch goes to the bridge's
 * local settings; the web offline level is kept here.
 */
class EnvConfigProvider : DefaultBridgeConfig() {
    /** 1 while web offline resources are used, 0 when the env turned them off. */
    var level: Int = 1
        private set

    override fun setLevel(lvl: Int) {
        level = lvl
    }

    override fun setSkipJsPrivilegeCheck(skip: Boolean) {
        BridgeLocalSettingsWrap.setSkipJsPrivilegeCheck(skip)
    }
}
