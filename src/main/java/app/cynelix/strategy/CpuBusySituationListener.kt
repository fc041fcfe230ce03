/*
 * Wraps a CpuBusyDetector, forwarding each CPU factor to it and notifying registry listeners only
 * when the resulting busy level changes.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * 对{ CpuBusyDetector } 的进一步封装
 * - 在发生状态变化后通知 SituationRegistry 中的监听者
 *
 */
class CpuBusySituationListener(
    private val situation: CpuBusyDetector
) : RuntimeCpuFactorListener {

    override fun onRuntimeCpuFactor(factor: RuntimeCpuFactor) {
        val old = situation.cpuBusy
        situation.onRuntimeCpuFactor(factor)
        val new = situation.cpuBusy
        // By the detector's thresholds, percent 0.5 then 0.9 moves General to Busy and notifies;
        // 0.5 then 0.7 stays General and notifies nobody. A listener implementing both interfaces
        // gets both calls.
        if (old != new) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change CpuBusySituation $old $new")
            for (listener in SituationRegistry.situationListeners) {
                if (listener is ThreadBusyLevelListener) {
                    listener.onChanged(old, new)
                }
                if (listener is SituationChangeListener) {
                    listener.onSituationChanged(factor, old, new, "CpuBusySituation")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change CpuBusySituation $old $new")
        }
    }
}
