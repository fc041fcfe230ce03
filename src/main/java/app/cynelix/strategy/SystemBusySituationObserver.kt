/*
 * Passes each ThreadFactor to a BusySituation and broadcasts to SituationRegistry's listeners only
 * when busyState changes. The broadcast is framed by begin and end log lines. It follows the same
 * pattern as the device observer, but uses BusyLevelChangeListener and the tag
 * SystemBusySituation.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class SystemBusySituationObserver(val situation: BusySituation) :
    ThreadFactorListener {
    override fun onThreadFactor(factor: ThreadFactor) {
        // Read before delegating, because onThreadFactorUpdate changes situation.busyState and the
        // comparison needs both states.
        val oldBusySituation = situation.busyState
        situation.onThreadFactor(factor)
        val newBusySituation = situation.busyState

        if (oldBusySituation != newBusySituation) {
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> begin situation change SystemBusySituation $oldBusySituation $newBusySituation"
            )

            // Listeners implementing both interfaces get onBusyLevelChanged first, then
            // onSituationChange with the raw factor. Others are skipped. An exception from a
            // listener propagates out of the loop, and the end log is not written.
            for (listener in SituationRegistry.situationListeners) {
                if (listener is BusyLevelChangeListener) {
                    listener.onBusyLevelChanged(oldBusySituation, newBusySituation)
                }
                if (listener is SituationChangeListener) {
                    listener.onSituationChange(
                        factor,
                        oldBusySituation,
                        newBusySituation,
                        "SystemBusySituation"
                    )

                }
            }

            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> end situation change SystemBusySituation $oldBusySituation $newBusySituation"
            )
        }
    }
}
