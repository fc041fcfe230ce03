/*
 * Holds a busy level for the busy situation; every ThreadFactor it receives sets that level to
 * Idle, whatever the factor holds.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

// 繁忙
@CynelixSituation
class BusySituation(busy: BusyLevel) : CatowerStrategyDisplay(), ThreadFactorListener {
    var busyState : BusyLevel = busy


    override fun onThreadFactor(factor: ThreadFactor) { // 发生变化
        busyState =
            BusyLevel.Idle
    }
}
