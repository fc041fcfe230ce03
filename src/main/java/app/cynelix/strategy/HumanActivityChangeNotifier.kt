/*
 * Wraps a HarActivityStrategy so that each human-activity factor first updates that strategy. Only
 * when its rating changed does it send the old and new rating to every listener in
 * SituationRegistry. That broadcast sits between begin and end log lines.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * 处于HumanActivity切换时，都会通知到本列表中
 */
class HumanActivityChangeNotifier(private val situation: HarActivityStrategy) : HumanActivityFactorListener {
    override fun onChanged(factor: HumanActivityFactor) {
        val oldHarActivitySituation = situation.humanActivity
        situation.onChanged(factor)
        val newHarActivitySituation = situation.humanActivity
        // The same rating means no switch, so no listener is called and nothing is logged.
        if (oldHarActivitySituation != newHarActivitySituation) {
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> begin situation change HumanActivitySituation ${oldHarActivitySituation} ${newHarActivitySituation}"
            )
            //出现新的情景。
            SituationRegistry.situationListeners.forEach {
                // Listeners that implement both RatingLevelListener and SituationChangeListener
                // get this call first, then the generic one with the label HumanActivitySituation.
                if (it is RatingLevelListener) {
                    it.onChanged(oldHarActivitySituation, newHarActivitySituation)
                }

                if (it is SituationChangeListener) {
                    it.onSituationChanged(
                        factor,
                        oldHarActivitySituation,
                        newHarActivitySituation,
                        "HumanActivitySituation"
                    )
                }
            }
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> end situation change HumanActivitySituation ${oldHarActivitySituation} ${newHarActivitySituation}"
            )
        }
    }
}
