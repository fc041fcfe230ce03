/*
 * Wraps a MemorySituationStrategy so each memory factor update goes to the strategy first. Only if
 * the strategy's memory level changed is the change passed to every registered situation listener,
 * between begin and end log lines.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class MemorySituationObserver(
    val situation: MemorySituationStrategy
) : MemoryFactorListener {
    override fun onChanged(factor: MemoryFactor) {
        // The level is read before and after delegating, so the comparison reflects only this
        // factor's effect.
        val old = situation.memory
        situation.onChanged(factor)
        val new = situation.memory
        if (old != new) {
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> begin situation change MemorySituation $old $new"
            )
            SituationRegistry.situationListeners.forEach {
                if (it is ReportDetailLevelListener) {
                    it.onChanged(old, new)
                }

                if (it is SituationChangeListener) {
                    it.onSituationChanged(
                        factor,
                        old,
                        new,
                        "MemorySituation"
                    )
                }
            }
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> end situation change MemorySituation $old $new"
            )
        }
    }
}
