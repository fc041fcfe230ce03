/*
 * Maps the used fraction of internal storage to a ResourceLevel.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

// 硬件情况-内部存储
@CynelixSituation
class InnerStorageSituation(innerStorage: ResourceLevel) : CatowerStrategyDisplay(), InnerStorageListener {

    @CynelixCondition
    var innerStorage: ResourceLevel = innerStorage

    /**
     * Both bounds are strict. A percent of 0.9 gives Low, exactly 0.8 gives General, and exactly
     * 0.3 gives Full.
     */
    override fun onChanged(factor: InnerStorageFactor) {
        val percent = factor.percent
        if (percent > 0.8f) {
            innerStorage = ResourceLevel.Low
        } else if (percent > 0.3f) {
            innerStorage = ResourceLevel.General
        } else {
            innerStorage = ResourceLevel.Full
        }
    }
}
