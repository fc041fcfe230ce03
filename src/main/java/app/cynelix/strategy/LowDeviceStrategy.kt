/*
 * On each device-level swap, on Android O and later, reads the strategy settings and checks the
 * new level against the RGB565 flags. MiddleLow is tested with enableMiddleDeviceRgb565 and Low
 * with enableLowDeviceRgb565.
 */
package app.cynelix.strategy

import android.os.Build
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.news.common.settings.SettingsManager

class LowDeviceStrategy(enabled: Boolean) : CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        // Below API 26 the settings are not read at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val settings =
                SettingsManager.obtain<StrategySettings>(StrategySettings::class.java)
                    .strategyConfig
            if (newDevice === OverallDeviceLevel.MiddleLow && settings.enableMiddleDeviceRgb565) {
            } else if (newDevice === OverallDeviceLevel.Low && settings.enableLowDeviceRgb565) {
            }
        }
    }
}
