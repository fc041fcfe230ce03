/*
 * Classifies feed users by short-video play count: each factor updates count, copies it into
 * VideoHelper.svCount, and picks userType through SegmentedSetting's getValueAt.
 */
package app.cynelix.strategy

import app.cynelix.runtime.VideoHelper
import app.cynelix.setting.SegmentedSetting
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation

/**
 * 定义Feed流使用活跃度的情况
 *
 */

@CynelixSituation
class FeedUserTypeSituation(
    @CynelixCondition
    var userType: QualityLevel = QualityLevel.UNKNOWN
) : FactorListener, SegmentedSetting() {

    var count = 0

    override fun onChanged(factor: FeedShortVideoPlayFactor) {
        count = factor.shortVideoPlayCount
        VideoHelper.svCount = count;
        // The cast throws unless getValueAt returns a QualityLevel; every entry of getValues and
        // the default value is one.
        userType = getValueAt(count) as QualityLevel
        VideoHelper.logDebug("onFeedShortVideoPlayFactorChange count="+count+", type="+userType)
    }

    override fun getThresholds(): IntArray {
        // Same length and order as getValues: index 0 holds 35 beside HIGH, index 3 holds 0 beside
        // UNKNOWN.
        return intArrayOf(35, 15, 1, 0)
    }

    override fun getDefaultValue(): Any {
        return QualityLevel.UNKNOWN
    }

    override fun getValues(): Array<Any> {
        return arrayOf(
            QualityLevel.HIGH,
            QualityLevel.MIDDLE,
            QualityLevel.LOW,
            QualityLevel.UNKNOWN
        )
    }

    override fun getKey(): String {
        return "feedShortVideoUserTypeLevel"
    }

}
