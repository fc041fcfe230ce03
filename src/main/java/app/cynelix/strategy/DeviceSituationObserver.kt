/*
 * Wraps a DeviceSituation and lets it recompute its level on each DeviceFactor update. The old and
 * new level go out to the registered listeners in SituationRegistry only when the level changes.
 * That broadcast sits between begin and end log lines.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class DeviceSituationObserver(val situation: DeviceSituation) :
    UpdateListener {
    override fun onUpdate(factor: DeviceFactor) {
        // Read before delegating, since situation.onUpdate overwrites device and the change test
        // needs both values.
        val oldDeviceSituation = situation.device
        situation.onUpdate(factor)
        val newDeviceSituation = situation.device

        if (oldDeviceSituation != newDeviceSituation) {
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> begin situation change DeviceSituation $oldDeviceSituation $newDeviceSituation"
            )

            // A listener that is both a SwapListener and a SituationChangeListener gets both
            // calls, onSwap first. A listener of neither type is skipped.
            for (listener in SituationRegistry.situationListeners) {
                if (listener is SwapListener) {
                    listener.onSwap(oldDeviceSituation, newDeviceSituation)
                }
                if (listener is SituationChangeListener) {
                    listener.onSituationChange(
                        factor,
                        oldDeviceSituation,
                        newDeviceSituation,
                        "DeviceSituation"
                    )
                }
            }

            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> end situation change DeviceSituation $oldDeviceSituation $newDeviceSituation"
            )
        }
    }
}
