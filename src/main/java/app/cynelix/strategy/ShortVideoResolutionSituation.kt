/*
 * Maps the short-video mobile resolution score onto a ResolutionType through SegmentedSetting,
 * using four descending thresholds paired in order with 1080P down to 360P, and logs each mapping.
 */
package app.cynelix.strategy

import app.cynelix.runtime.VideoHelper
import app.cynelix.setting.SegmentedSetting
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation

@CynelixSituation
class ShortVideoResolutionSituation(@CynelixCondition var resolutionType: ResolutionType = ResolutionType.RES_360P) : ShortVideoMobileResolutionScoreListener, SegmentedSetting() {

    override fun onShortVideoMobileResolutionScore(factor: ShortVideoMobileResolutionScoreFactor) {
        val score = factor.shortVideoMobileResScore
        // The score is scaled by 100 and truncated, so 4.2 becomes 420 and the threshold 460
        // stands for a score of 4.6; the cast expects a ResolutionType.
        resolutionType = getValueAt((100 * score).toInt()) as ResolutionType
        VideoHelper.logDebug("mappingResolution score=$score, type=$resolutionType")
    }

    override fun getKey(): String {
        return "shortVideoMobileResolutionMapping"
    }

    override fun getThresholds(): IntArray {
        return intArrayOf(460, 380, 300, 0)
    }

    override fun getDefaultValue(): Any {
        return ResolutionType.RES_360P
    }

    override fun getValues(): Array<out Any> {
        return arrayOf(ResolutionType.RES_1080P, ResolutionType.RES_720P, ResolutionType.RES_480P, ResolutionType.RES_360P)
    }
}
