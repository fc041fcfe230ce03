/*
 * On each device-level swap, decides whether the splash ad is turned off. The result is stored
 * under disable_splash_ad in the app_launch_setting preferences, alongside the in-memory field.
 */
package app.cynelix.strategy

import android.content.Context
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.common.app.AbsApplication

class DisableSplashAdStrategy(var disableSplashAd: Boolean) :
    CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(
        oldDevice: OverallDeviceLevel,
        newDevice: OverallDeviceLevel
    ) {
        // Only Low and MiddleLow can turn it on, through the server flag disableLowDeviceSplashAd
        // or isStrategyEnabled(2). Middle, High and Unknown always clear it.
        disableSplashAd = if (newDevice == OverallDeviceLevel.Low || newDevice == OverallDeviceLevel.MiddleLow) {
            val disableLowDeviceSplashAd = SettingsManager.obtain(StrategySettings::class.java)
                .getStrategyConfig()
                .disableLowDeviceSplashAd
            disableLowDeviceSplashAd || isStrategyEnabled(2)
        } else {
            false
        }

        CynelixLoggerHandler.d("CynelixStrategyDelegate", "updateDisableSplashAd $disableSplashAd")
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        AbsApplication.getInst().getSharedPreferences("app_launch_setting", Context.MODE_PRIVATE)
            .edit().putBoolean(
                "disable_splash_ad",
                disableSplashAd
            ).apply()
    }
}
