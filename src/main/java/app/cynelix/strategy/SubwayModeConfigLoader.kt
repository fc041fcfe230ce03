/*
 * Applies the subway-mode remote config to a SubwayStrategy once. When called as a function, it
 * reads SubwayModeSettings and copies the delay check times, retry interval and request count into
 * the strategy. It then stores the experiment flag in local settings and logs the config.
 */
package app.cynelix.strategy

import com.bytedance.article.common.monitor.TLog
import com.bytedance.cynelix.setting.SubwayModeSettings
import com.bytedance.cynelix.setting.TTStrategyLocalSettings
import com.bytedance.news.common.settings.SettingsManager

class SubwayModeConfigLoader(val strategy: SubwayStrategy) : Function0<Unit> {
    override fun invoke() {
        // reportEnabled serves as the done flag and is set only at the end. If any step throws,
        // the next call runs everything again.
        if (!strategy.reportEnabled) {
            val config = SettingsManager.obtain(SubwayModeSettings::class.java)
                .getSubwayModeConfig()

            // A null delayCheckTimeMills keeps the strategy's current times.
            config.delayCheckTimeMills?.let {
                strategy.subwayDelayCheckTimes = it
            }
            if (config.enableSubwayDelayCheck) {
                // 依次检查延迟时间是否递增
                strategy.subwayDelayCheckTimes.let {
                    var lastT = 0L
                    for (t in it) {
                        if (t < lastT) break
                        lastT = t
                    }
                }
            }
            // The retry interval goes into timeoutMs, and the request count into mode.
            strategy.timeoutMs = config.subwayRetryIntervalMills
            strategy.mode = config.subwayRequestCount
            SettingsManager.obtain(TTStrategyLocalSettings::class.java)
                .setIsInSubwayModeExperiment(config.isInSubwayModeExperiment)
            TLog.i("SubwayStrategy", "onSlowNetWorkWhenRequestFeed config = $config")
            strategy.reportEnabled = true
        }
    }
}
