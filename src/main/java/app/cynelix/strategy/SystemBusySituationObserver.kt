package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class SystemBusySituationObserver(val situation: SystemBusySituation) :
    ThreadFactorListener {
    override fun onThreadFactorUpdate(factor: ThreadFactor) {
        // Read before delegating, because onThreadFactorUpdate changes situation.situation and the
        // comparison needs both states.
        val oldBusySituation = situation.situation
        situation.onThreadFactorUpdate(factor)
        val newBusySituation = situation.situation

        // An update that leaves the situation unchanged notifies no listener.
        if (oldBusySituation != newBusySituation) {
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> begin situation change SystemBusySituation $oldBusySituation $newBusySituation"
            )

            // A listener implementing both interfaces gets the typed callback first.
            for (listener in SituationRegistry.listeners) {
                if (listener is SystemBusySituationListener) {
                    listener.onSystemBusySituationChange(oldBusySituation, newBusySituation)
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
