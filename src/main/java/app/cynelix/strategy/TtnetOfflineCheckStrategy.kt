/*
 * On each device-level swap, refreshes the TTNet offline-check flag from the server strategy
 * config. It stores the flag under enable_ttnet_offline_check in app_launch_setting. The device
 * level itself never affects the value.
 */
package app.cynelix.strategy

import android.content.Context
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.common.app.AbsApplication

class TtnetOfflineCheckStrategy(var enableTtnetOfflineCheck: Boolean) :
    CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(
        oldDevice: OverallDeviceLevel,
        newDevice: OverallDeviceLevel
    ) {
        // A null config or null field keeps the current value, which is still logged and written
        // back to preferences.
        SettingsManager.obtain(StrategySettings::class.java).getStrategyConfig()
            ?.enableTTNetOfflineCheck?.let {
                enableTtnetOfflineCheck = it
            }

        CynelixLoggerHandler.d("CynelixStrategyDelegate", "updateEnableTTNetOfflineCheck $enableTtnetOfflineCheck")
        AbsApplication.getInst().getSharedPreferences("app_launch_setting", Context.MODE_PRIVATE)
            .edit().putBoolean(
                "enable_ttnet_offline_check",
                enableTtnetOfflineCheck
            ).apply()
    }
}
