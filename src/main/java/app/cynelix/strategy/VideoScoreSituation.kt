/*
 * Buckets a device's video score into five VideoScoreDeviceLevel values using inclusive upper
 * bounds.
 */
package app.cynelix.strategy

import app.cynelix.strategy.VideoScoreDeviceLevel.*
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.dev.display.CatowerStrategyDisplay

@CynelixSituation
class VideoScoreSituation(@CynelixCondition var videoScoreLevel: VideoScoreDeviceLevel) :
    CatowerStrategyDisplay(), UpdateListener {

    override fun onUpdate(factor: DeviceFactor) {
        // Bounds are checked from low to high: a score of 6.4 gives Low, 6.5 gives MiddleLow, 9.05
        // gives MiddleHigh, and 9.06 gives High.
        videoScoreLevel = when {
            factor.videoScore <= 6.4f -> Low
            factor.videoScore <= 6.9f -> MiddleLow
            factor.videoScore <= 7.8f -> Middle
            factor.videoScore <= 9.05f -> MiddleHigh
            else -> High
        }
    }
}
