package app.cynelix.strategy

import com.bytedance.catower.annotation.CynelixSituation
import com.bytedance.catower.dev.display.CatowerStrategyDisplay

// 繁忙
@CynelixSituation
class BusySituation(busy: BusyLevel) : CatowerStrategyDisplay(), ThreadListener {
    var busyState : BusyLevel = busy


    /**
     * Every thread factor sets the state to Idle; the factor's contents are not read.
     */
    override fun onThreadChanged(factor: ThreadFactor) { // 发生变化
        busyState =
            BusyLevel.Idle
    }
}
