/*
 * Binds HotSearchPredictInfo to the setting key cynelix_feed_hot_search_predict, starting from
 * default values, and only logs the new value passed to onValueChanged.
 */
package app.cynelix.strategy

import app.cynelix.setting.KeyedSetting
import com.bytedance.cynelix.utils.CynelixLoggerHandler

class FeedHotSearchPredictStrategy : KeyedSetting<HotSearchPredictInfo>("cynelix_feed_hot_search_predict", HotSearchPredictInfo()) {
    override fun onValueChanged(oldVal: HotSearchPredictInfo, newVal: HotSearchPredictInfo) {
        // mainProcess=true is fixed text in the message, not a check.
        CynelixLoggerHandler.d(
            "CynelixFeedHotSearchPredictStrategy", "newVal:=" + newVal + ", mainProcess=true"
        )
    }
}
