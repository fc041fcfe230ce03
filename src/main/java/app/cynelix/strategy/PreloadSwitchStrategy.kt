/*
 * Reacts to new values of the feed preload setting stored under its key. It records enableReport
 * in enabled. While that is true, it posts a PreloadEnableReporter carrying enableArticlePreLoad
 * on a background handler. These posts are throttled through the shared ReporterState.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler
import com.bytedance.platform.godzilla.thread.PlatformHandlerThread

import app.cynelix.runtime.PreloadEnableReporter
import app.cynelix.runtime.ReporterState
import app.cynelix.setting.KeyedSetting
import app.util2.StringLogUtils.createBuilderWithString

class PreloadSwitchStrategy : KeyedSetting<FeedPreloadSwitch>("cynelix_feedPreload_strategy", FeedPreloadSwitch()) {

    var enabled : Boolean = false

    override fun onValueChanged(oldVal: FeedPreloadSwitch, newVal: FeedPreloadSwitch) {
        newVal.enableArticlePreLoad
        // enabled follows enableReport of the newest value, not enableArticlePreLoad.
        enabled = newVal.enableReport
        if(enabled) {
            val enable = newVal.enableArticlePreLoad
            // The throttle allows one post per 10-second window. With startTimeMs at 0, a change
            // at 9,999 ms is not reported, while one at 10,000 ms posts and moves the window start
            // to now.
            if (System.currentTimeMillis()-ReporterState.startTimeMs>=10000) {
                ReporterState.startTimeMs = System.currentTimeMillis()
                // The handler is fetched once and kept in ReporterState for every later report.
                if(ReporterState.mainHandler==null) {
                    ReporterState.mainHandler = PlatformHandlerThread.getBackgroundHandler()
                }
                ReporterState.mainHandler?.post(PreloadEnableReporter(enable))
                CynelixLoggerHandler.d("CloudStrategyReportUtil", "[reportPreloadEnableNow] enable = $enable")
            }
        }
        // This runs on every value change, whether or not a report was posted.
        CynelixLoggerHandler.d("CynelixPreloadSwitchStrategy", createBuilderWithString("enable Preload = ").append(newVal.enableArticlePreLoad).toString())
    }
}
