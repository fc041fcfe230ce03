/*
 * Maps each frame-rate reading to a JankLevel stored in jankLevel, the field marked as the
 * situation's condition.
 */
package app.cynelix.strategy

import app.cynelix.strategy.JankLevel.*
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class FeedJankSituation(@CynelixCondition var jankLevel: JankLevel) :
    CatowerStrategyDisplay(), FpsListener {

    override fun onFpsChanged(fpsFactor: FpsFactor) {
        val fps = fpsFactor.fps

        // Branches are checked top down, so 45 fps fails 60 and 50 but passes 40 and becomes
        // Normal; 0 gives Block and any negative fps gives Reset.
        jankLevel = when {
            fps >= 60 -> Excellent
            fps >= 50 -> Good
            fps >= 40 -> Normal
            fps >= 30 -> Slow
            fps >= 20 -> Bad
            fps >= 10 -> Worse
            fps >= 1 -> Worst
            fps >= 0 -> Block
            else -> Reset
        }
    }
}
