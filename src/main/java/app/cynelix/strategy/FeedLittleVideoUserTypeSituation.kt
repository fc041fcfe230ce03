/*
 * Derives a viewer quality level from the count of little-video plays in the feed. Each play event
 * stores the count locally and in the shared VideoHelper.lvCount. It then asks
 * SegmentedSetting.getValueAt for the matching QualityLevel and logs the result. The thresholds,
 * values, default and key below supply the segmented setting.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import app.cynelix.runtime.VideoHelper
import app.cynelix.setting.SegmentedSetting
import app.util2.StringLogUtils.createBuilderWithString

@CynelixSituation
class FeedLittleVideoUserTypeSituation(userType: QualityLevel = QualityLevel.UNKNOWN) : SegmentedSetting(), FeedLittleVideoPlayListener {
    @CynelixCondition
    var userType: QualityLevel = userType

    var playCount: Int = 0

    /**
     * The four thresholds run from high to low, and the four values are listed in the same order.
     */
    override fun getThresholds(): IntArray {
        return intArrayOf(30, 8, 1, 0)
    }

    override fun getDefaultValue(): QualityLevel {
        return QualityLevel.UNKNOWN
    }

    override fun getValues(): Array<QualityLevel> {
        return arrayOf(QualityLevel.HIGH, QualityLevel.MIDDLE, QualityLevel.LOW, QualityLevel.UNKNOWN)
    }

    override fun getKey(): String {
        return "feedLittleVideoUserTypeLevel"
    }

    override fun onFeedLittleVideoPlay(factor: FeedLittleVideoPlayFactor) {
        val count = factor.littleVideoPlayCount
        playCount = count
        VideoHelper.lvCount = count
        // The result of getValueAt is cast to QualityLevel, so getValues must keep returning only
        // QualityLevel entries.
        userType = getValueAt(playCount) as QualityLevel
        VideoHelper.logDebug(createBuilderWithString("onFeedLittleVideoPlayFactorChange count=").append(playCount).append(", type=").append(userType).toString())
    }


}
