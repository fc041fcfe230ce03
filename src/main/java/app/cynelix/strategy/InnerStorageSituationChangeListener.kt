/*
 * Wraps an InnerStorageSituation and broadcasts changes to its level. It records the level, lets
 * the situation apply the factor, and compares the level before and after. Only an actual change
 * is logged and sent to SituationRegistry.situationListeners.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

// 内部存储数据会有变化
class InnerStorageSituationChangeListener(private val situation: InnerStorageSituation) : InnerStorageListener {
    override fun onChanged(factor: InnerStorageFactor) {
        val oldVal = situation.innerStorage
        situation.onChanged(factor)
        val newVal = situation.innerStorage
        // Equal values stop here, so listeners hear nothing when a factor leaves the level
        // unchanged.
        if (oldVal != newVal) {
            CynelixLoggerHandler.i(
                "Cynelix", "--------> begin situation change InnerStorageSituation " + oldVal
                        + " " + newVal
            )
            // A listener that implements both interfaces gets both calls, the
            // ResourceLevelListener call first.
            SituationRegistry.situationListeners.forEach {
                if(it is ResourceLevelListener) {
                    it.onChanged(oldVal, newVal)
                }
                if(it is SituationChangeListener) {
                    it.onSituationChanged(factor, oldVal, newVal, "InnerStorageSituation")
                }
            }
            CynelixLoggerHandler.i(
                "Cynelix", "--------> end situation change InnerStorageSituation " + oldVal
                        + " " + newVal
            )
        }
    }
}
