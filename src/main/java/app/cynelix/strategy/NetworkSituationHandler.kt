package app.cynelix.strategy

import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import app.cynelix.runtime.CynelixScheduler
import app.cynelix.runtime.NetworkLevelReporter
import app.cynelix.runtime.SituationTracker

class NetworkSituationHandler(
    var helper: SituationTracker
) : CatowerStrategyDisplay(), SizeListener {
    override fun onSizeChanged(oldNetwork: NetworkQuality, newNetwork: NetworkQuality) {
        // 仅在开关打开且不在后台时触发
        if (helper.strategyEnabled && helper.situation != SituationTracker.Situation.BACKGROUND) {
            // Only newNetwork is reported, and reporting is posted to CynelixScheduler instead of
            // running inline.
            CynelixScheduler.post(NetworkLevelReporter(helper, newNetwork))
        }
    }
}
