/*
 * Wraps a CpuLevelSituation so that a CPU reading which moves cpuLevel reaches every registered
 * situation listener, bracketed by begin and end log lines; readings that leave the level
 * unchanged notify nobody.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class CpuLevelSituationHandler(val situation: CpuLevelSituation) : RuntimeCpuFactorListener {
    override fun onRuntimeCpuFactor(factor: RuntimeCpuFactor) {
        // Read before delegating, since the situation's handler overwrites cpuLevel.
        val oldCpuLevel = situation.cpuLevel
        situation.onRuntimeCpuFactor(factor)
        val newCpuLevel = situation.cpuLevel
        if (oldCpuLevel != newCpuLevel) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change CpuLevel $oldCpuLevel $newCpuLevel")
            // A listener implementing both interfaces gets both calls, the DeviceLevelListener one
            // first.
            for (listener in SituationRegistry.situationListeners) {
                if (listener is DeviceLevelListener) {
                    listener.onChanged(oldCpuLevel, newCpuLevel)
                }
                if (listener is SituationChangeListener) {
                    listener.onSituationChanged(factor, oldCpuLevel, newCpuLevel, "CpuLevel")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change CpuLevel $oldCpuLevel $newCpuLevel")
        }
    }
}
