/*
 * Adjusts push-process launch settings when the device level changes. On a swap it sets pushLevel
 * from the server strategy config. For Low or MiddleLow devices it scans the running processes for
 * a push process. If none is found and the last recorded push launch is recent enough, it copies
 * the background-launch flag and two time limits from the config. The MainThreadTasks extension
 * caches an ActivityManager on the object it is called on.
 */
package app.cynelix.strategy

import android.app.ActivityManager
import android.content.Context

import com.bytedance.article.common.monitor.TLog
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.SettingsManager
import com.bytedance.services.app.common.context.api.AppCommonContext

import app.cynelix.runtime.MainThreadTasks

class PushLauncherStrategy(
    var pushLevel: Int,

    var pushLauncher: MainThreadTasks,

    var enabled: Boolean,

    var delayMillis: Long,

    var intervalMillis: Long
) : CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val strategyConfig = SettingsManager.obtain(StrategySettings::class.java).getStrategyConfig()

        // On Low or MiddleLow, pushLevel takes pushLaunchDelayMillisecond, and keeps its old value
        // if the config or that field is null. Any other level resets it to 0.
        pushLevel = when(newDevice) {
            OverallDeviceLevel.Low, OverallDeviceLevel.MiddleLow -> strategyConfig
                ?.pushLaunchDelayMillisecond ?: pushLevel
            else -> 0
        }

        if (newDevice == OverallDeviceLevel.Low || newDevice == OverallDeviceLevel.MiddleLow) {
            if (!pushLauncher.hadStartedPushProcess()) {
                // Defaults to now, so with no context or no stored time the elapsed gap is 0. The
                // limit check then passes whenever the limit is zero or more.
                var lastLaunchTime = System.currentTimeMillis()
                ServiceManager.getService(AppCommonContext::class.java)?.context?.let {
                    lastLaunchTime = it.getSharedPreferences("app_launch_setting", Context.MODE_PRIVATE)
                        .getLong("push_process_last_launch_time", System.currentTimeMillis())
                }
                // With a limit of 86400000 and a last launch 90000000 ms ago, the test is true and
                // the settings stay unchanged. A null config gives a limit of 0, so any positive
                // gap skips the update.
                if (System.currentTimeMillis() - lastLaunchTime > (strategyConfig?.pushLaunchDurationLimitTs ?: 0L)) {
                    TLog.d("PushLauncher", "strategy disable! push no launch too long!")
                } else {
                    enabled = strategyConfig?.pushLaunchWhenInBackground ?: false
                    delayMillis = strategyConfig?.mainProcessBgLaunchPushLimitTs ?: 0L
                    intervalMillis = strategyConfig?.mainProcessFgLaunchPushLimitTs ?: 0L
                }
            }
        }

    }

    private fun MainThreadTasks.hadStartedPushProcess(): Boolean {
        // The ActivityManager is looked up only while the cached field is null. Any exception is
        // logged and counted as no push process found.
        try {
            if (activityManager == null) {
                ServiceManager.getService(AppCommonContext::class.java)?.context?.let {
                    activityManager = it.getSystemService("activity") as ActivityManager
                }
            }
            activityManager?.runningAppProcesses?.forEach {
                if (it?.processName == "com.ss.android.article.news:push" || it?.processName == "com.ss.android.article.news:pushservice") {
                    return true
                }
            }
        } catch (e: Exception) {
            CynelixLoggerHandler.e("PushLauncher", "[hadStartedPushProcess] error", e)
        }
        return false
    }

}
