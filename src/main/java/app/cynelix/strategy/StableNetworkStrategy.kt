/*
 * Tracks how long the network has stayed Slow and schedules a check on CynelixScheduler, so the
 * display refreshes once the slow period reaches the threshold. onSizeChanged records when the
 * slow period began and posts checkRunnable. Leaving Slow resets the start time.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.Cynelix
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.settings.SettingsManager
import app.cynelix.runtime.CynelixScheduler
import kotlin.math.abs

class StableNetworkStrategy(enabled: Boolean) : CatowerStrategyDisplay(), SizeListener {
    /**
     * -1 means the network is not currently slow.
     */
    var slowStartTime = -1L

    /**
     * Read from settings on every access, falling back to 500 ms when the config or field is
     * missing.
     */
    val threshold: Long
        get() = SettingsManager.obtain(StrategySettings::class.java)
            .strategyConfig
            ?.stableNetworkJudgeTimeMills ?: 500L

    override fun onSizeChanged(oldNetwork: NetworkQuality, newNetwork: NetworkQuality) {
        // Any earlier pending check is dropped, so at most one check is queued.
        CynelixScheduler.removeCallbacks(checkRunnable)
        if (newNetwork == NetworkQuality.Slow) {
            if (slowStartTime == -1L) {
                slowStartTime = System.currentTimeMillis()
            }

            if (!isSlowTooLong()) {
                // While under the threshold this is the remaining time, e.g. a threshold of 500
                // with 200 ms already slow gives 300; coerceAtMost caps it at the threshold.
                val diff =
                    abs(threshold - (System.currentTimeMillis() - slowStartTime)).coerceAtMost(
                        threshold
                    )
                CynelixLoggerHandler.i("StableNetworkStrategy", "post delay: $diff")
                CynelixScheduler.postDelayed(checkRunnable, diff.toInt())
            }
        } else {
            slowStartTime = -1L
        }
    }

    fun isSlowTooLong() =
        (slowStartTime > 0L) && ((System.currentTimeMillis() - slowStartTime) >= threshold)

    val checkRunnable = Runnable {
        // Runs only if the current network situation is still Slow, so a recovery in between skips
        // the refresh.
        if (Cynelix.situation.ttNetworkSituationStrategy.network == NetworkQuality.Slow) {
            CynelixLoggerHandler.i(
                "StableNetworkStrategy",
                "cost time = ${System.currentTimeMillis() - slowStartTime}"
            )

            isSlowTooLong()
            notifyDisplayContentChange()
        }
    }
}
