/*
 * Tracks how janky the feed has recently been: each FPS update goes to a JankTracker, whose
 * callback writes the resulting level into feedRecentJankLevel.
 */
package app.cynelix.strategy

import app.cynelix.runtime.JankTracker
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay
import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * 根据 Feed 最近的帧率记录判断卡顿等级
 *
 */

@CynelixSituation
class FeedFpsFrequentlyJankStrategy(
    @CynelixCondition
    var feedRecentJankLevel: FeedRecentJankLevel
) : CatowerStrategyDisplay(), FpsListener {

    /**
     * Within this class, this callback is the only place feedRecentJankLevel is assigned;
     * onFpsChanged never sets it directly.
     */
    val jankWindow =  JankTracker(
        feedRecentJankCallback = { jankLevel ->
            feedRecentJankLevel = jankLevel
        }
    )

    override fun onFpsChanged(factor: FpsFactor) {
        // The log line comes after the check, so it shows any level the tracker has already
        // reported.
        jankWindow.checkJankStatus(factor)
        CynelixLoggerHandler.d("FeedFPSFrequentlyJankStrategy", "feedRecentJankLevel = $feedRecentJankLevel currentFPS = ${factor.fps}")
    }
}
