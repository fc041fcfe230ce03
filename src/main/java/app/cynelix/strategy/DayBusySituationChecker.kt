/*
 * Wraps a DayBusySituation as a LoadListener. Each onComplete is passed to the situation, and
 * dayBusy is compared before and after. Only when it changed does the checker log begin and end
 * lines and notify the SituationRegistry listeners that are PairListener, SituationChangeListener,
 * or both.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class DayBusySituationChecker(private val situation: DayBusySituation) : LoadListener {

    private val TAG = "Cynelix"

    override fun onComplete(deviceFactor: DayBusyFactor) {
        val oldValue = situation.dayBusy
        situation.onComplete(deviceFactor)
        val newValue = situation.dayBusy

        if (oldValue == newValue) return

        CynelixLoggerHandler.i(
            TAG,
            "--------> begin situation change DayBusySituation $oldValue $newValue"
        )

        // A listener implementing both interfaces gets both calls, onPair first.
        SituationRegistry.situationListeners.forEach {
            if (it is PairListener) {
                it.onPair(oldValue, newValue)
            }
            if (it is SituationChangeListener) {
                it.onSituationChanged(deviceFactor, oldValue, newValue, "DayBusySituation")
            }
        }

        CynelixLoggerHandler.i(
            TAG,
            "--------> end situation change DayBusySituation $oldValue $newValue"
        )
    }
}
