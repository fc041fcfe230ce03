/*
 * On each device-level swap, copies four optimization flags from the strategy config into this
 * object and logs them; the old and new levels themselves are never consulted.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.setting.StrategySettings
import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.news.common.settings.SettingsManager

class TiktokDetailOptStrategyDisplay(var disableCommentListLeakOpt: Boolean,
                                     var disableCommentListRedrawOpt: Boolean,
                                     var enableHuoshanVideoDockerAsyncPreloadOpt: Boolean,
                                     var enableHuoshanVideoDockerNonVerify: Boolean) : CatowerStrategyDisplay(), SwapListener {
    override fun onSwap(oldDevice: OverallDeviceLevel, newDevice: OverallDeviceLevel) {
        val strategyConfig = SettingsManager.obtain(StrategySettings::class.java).getStrategyConfig()
        // With no config the flags keep their previous values, which are the constructor's until a
        // config is first read.
        strategyConfig?.let {
            disableCommentListLeakOpt = it.disableTiktokDetailCommentListLeakOpt
            disableCommentListRedrawOpt = it.disableTiktokCommentListRedrawOpt
            enableHuoshanVideoDockerAsyncPreloadOpt = it.enableHuoshanVideoDockerAsyncPreloadOpt
            enableHuoshanVideoDockerNonVerify = it.enableHuoshanVideoDockerNonVerify
        }

        // Logs on every swap, including when the config was missing and nothing changed.
        CynelixLoggerHandler.i("TiktokDetailOptStrategy", "disableCommentListLeakOpt=" + disableCommentListLeakOpt
                + ", disableCommentListRedrawOpt=" + disableCommentListRedrawOpt
                + ", enableHuoshanVideoDockerAsyncPreloadOpt=" + enableHuoshanVideoDockerAsyncPreloadOpt
                + ", enableHuoshanVideoDockerNonVerify=" + enableHuoshanVideoDockerNonVerify)
    }
}
