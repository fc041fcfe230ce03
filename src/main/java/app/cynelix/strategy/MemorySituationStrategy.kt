/*
 * Maps the memory factor's percent onto a report detail level stored in the annotated memory
 * field.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class MemorySituationStrategy(
    @field:CynelixCondition
    var memory: ReportDetailLevel
) : CatowerStrategyDisplay(), MemoryFactorListener {
    override fun onChanged(factor: MemoryFactor) {
        val level = factor.percent
        // Higher usage gives lighter reports: 0.9 gives Light, 0.5 gives General, and 0.3 or less
        // gives Full.
        memory = when {
            level > 0.8f -> ReportDetailLevel.Light
            level > 0.3f -> ReportDetailLevel.General
            else -> ReportDetailLevel.Full
        }
    }
}
