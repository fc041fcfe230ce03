/*
 * Holds the current human-activity rating as a situation condition, rebuilt from each
 * HumanActivityFactor by mapping its string code.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class HarActivityStrategy(
    @CynelixCondition
    var humanActivity: RatingLevel
) : CatowerStrategyDisplay(), HumanActivityFactorListener {

    /**
     * Matching is on exact strings, so "2" gives W, "-2" gives O, and any other code such as "4"
     * gives U.
     */
    override fun onChanged(factor: HumanActivityFactor) {
        // 将HAR识别结果转换为活动情景
        humanActivity = when(factor.humanActivity) {
            "0" -> RatingLevel.S
            "1" -> RatingLevel.B
            "2" -> RatingLevel.W
            "3" -> RatingLevel.L
            "-2" -> RatingLevel.O
            else -> RatingLevel.U
        }
    }
}
