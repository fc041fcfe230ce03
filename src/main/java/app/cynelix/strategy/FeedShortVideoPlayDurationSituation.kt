/*
 * Classifies feed short-video play duration into a DurationLevel. Each factor's count goes to the
 * inherited getValueAt, which works from the thresholds, values and default supplied here. The
 * result is kept in the condition field that the observer compares before and after.
 */
package app.cynelix.strategy

import app.cynelix.runtime.VideoHelper
import app.cynelix.setting.SegmentedSetting
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation

@CynelixSituation
class FeedShortVideoPlayDurationSituation(@CynelixCondition var feedShortVideoUserDurationLevel: DurationLevel = DurationLevel.UNKNOWN) : SegmentedSetting(), FeedShortVideoPlayDurationListener {
    /**
     * Thresholds run in descending order and pair by position with getValues, so both arrays must
     * keep the same length of four and the same order; the largest is 5,000,000 and the smallest
     * 0.
     */
    override fun getThresholds(): IntArray {
        return intArrayOf(5 * 1000 * 1000, 2 * 1000 * 1000, 10 * 1000, 0)
    }

    override fun getDefaultValue(): Any {
        return DurationLevel.UNKNOWN
    }

    /**
     * Order must match getThresholds: HIGH pairs with 5,000,000, MIDDLE with 2,000,000, LOW with
     * 10,000 and UNKNOWN with 0.
     */
    override fun getValues(): Array<Any> {
        return arrayOf(DurationLevel.HIGH, DurationLevel.MIDDLE, DurationLevel.LOW, DurationLevel.UNKNOWN)
    }

    override fun getKey(): String {
        return "feedShortVideoPlayDurationLevel"
    }

    override fun onChanged(factor: FeedShortVideoPlayDurationFactor) {
        val count = factor.count
        // The cast relies on getValues and getDefaultValue returning only DurationLevel entries.
        feedShortVideoUserDurationLevel = getValueAt(count) as DurationLevel
        VideoHelper.logDebug("onFeedShortVideoPlayDurationFactorChange count=$count, type=$feedShortVideoUserDurationLevel")
    }

}
