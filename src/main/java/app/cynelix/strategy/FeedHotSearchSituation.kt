/*
 * Classifies how often a user clicks hot search in the feed into a HotSearchUserType. It does this
 * by passing each reported click count to the inherited SegmentedSetting lookup. The thresholds
 * and values arrays both run from the highest bucket down, with four entries each, and getKey
 * names the setting. HotSearchSituationListener drives this class and compares the type before and
 * after each call.
 */
package app.cynelix.strategy

import app.cynelix.setting.SegmentedSetting
import com.bytedance.cynelix.annotation.CynelixCondition
import com.bytedance.cynelix.annotation.CynelixSituation
import com.bytedance.cynelix.utils.CynelixLoggerHandler

@CynelixSituation
class FeedHotSearchSituation(@CynelixCondition var feeHotSearchUserType: HotSearchUserType = HotSearchUserType.UNKNOWN) :
    SegmentedSetting(), FeedHotSearchClickedListener {

    /**
     * Overwritten with the factor's count on every click event rather than accumulated here.
     */
    var clickedCount = 0


    override fun onFeedHotSearchClicked(factor: FeedHotSearchClickedFactor) {
        clickedCount = factor.feedHotSearchClickedCount
        // The lookup result is cast, so the values array must contain only HotSearchUserType
        // entries.
        feeHotSearchUserType = getValueAt(clickedCount) as HotSearchUserType
        CynelixLoggerHandler.d(
            "FeedHotSearchSituationStrategy",
            "[onFeedShortVideoPlayFactorChange] clickedCount = $clickedCount type = $feeHotSearchUserType"
        )
    }

    override fun getThresholds(): IntArray {
        // Four descending click-count cutoffs, one per entry of getValues and in the same order.
        return intArrayOf(6, 2, 1, 0)

    }

    override fun getDefaultValue(): HotSearchUserType {
        return HotSearchUserType.UNKNOWN
    }

    override fun getValues(): Array<HotSearchUserType> {
        return arrayOf(
            HotSearchUserType.HIGH,
            HotSearchUserType.MIDDLE,
            HotSearchUserType.LOW,
            HotSearchUserType.UNKNOWN,
        )
    }

    override fun getKey(): String {
        return "feedHotSearchUserTypeLevel"
    }
}
