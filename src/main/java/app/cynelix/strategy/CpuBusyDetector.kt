package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

/**
 * 线程忙碌等级, 线程指CPU的这一刻 CPU 活跃程度
 *
 * 判断标准：
 * Busy：该时刻 CPU 活跃度大于80%
 * General: 该时刻 CPU 活跃度大于30%且不大于80%
 * Idle: 该时刻 CPU 活跃度不大于30%
 *
 */

@CynelixSituation
class CpuBusyDetector(
    @CynelixCondition
    var cpuBusy: ThreadBusyLevel
) : CatowerStrategyDisplay(), RuntimeCpuFactorListener {

    /**
     * Checked top-down, so exactly 0.8 counts as General and exactly 0.3 as Idle; 0.5 gives
     * General.
     */
    override fun onRuntimeCpuFactor(factor: RuntimeCpuFactor) {
        cpuBusy = when {
            factor.percent > 0.8f -> ThreadBusyLevel.Busy
            factor.percent > 0.3f -> ThreadBusyLevel.General
            else -> ThreadBusyLevel.Idle
        }
    }
}
