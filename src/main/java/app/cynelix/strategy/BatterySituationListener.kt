/*
 * Wraps a BatteryLevelSituation: each battery factor is applied to it, and the registry's
 * listeners hear the old and new values only if its battery value actually changed.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * 对{ BatteryLevelSituation } 的进一步封装
 * - 在发生状态变化后通知 SituationRegistry 中的监听者
 *
 */
class BatterySituationListener(
    private val situation: BatteryLevelSituation
) : DeviceFactorListener {

    override fun onChanged(factor: BatteryFactor) {
        val old = situation.battery
        situation.onChanged(factor)
        val new = situation.battery
        if (old != new) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change BatterySituation $old $new")
            for (listener in SituationRegistry.situationListeners) {
                if (listener is BatteryLevelListener) {
                    listener.onChanged(old, new)
                }
                // Both type checks run independently, so a listener implementing both interfaces
                // receives both calls, the generic one tagged "BatterySituation".
                if (listener is SituationChangeListener) {
                    listener.onSituationChanged(factor, old, new, "BatterySituation")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change BatterySituation $old $new")
        }
    }

}
