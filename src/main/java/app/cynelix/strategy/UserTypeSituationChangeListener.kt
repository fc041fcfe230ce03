/*
 * Wraps a FeedLittleVideoUserTypeSituation and broadcasts changes to its user type. It snapshots
 * the type, lets the situation apply the play factor, and compares the two values. Only a real
 * change is logged and sent to SituationRegistry.situationListeners.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

// 用户类型数据会有变化
class UserTypeSituationChangeListener(private val situation: FeedLittleVideoUserTypeSituation) : FeedLittleVideoPlayListener {
    override fun onFeedLittleVideoPlay(factor: FeedLittleVideoPlayFactor) {
        val oldVal = situation.userType
        situation.onFeedLittleVideoPlay(factor)
        val newVal = situation.userType
        // The situation still updates its play count and VideoHelper.lvCount on every event, even
        // when the type stays the same.
        if (oldVal != newVal) {
            CynelixLoggerHandler.i(
                "Cynelix", "--------> begin situation change UserType " + oldVal
                        + " " + newVal
            )
            // A listener that implements both interfaces gets onQualityLevelChanged first, then
            // onSituationChanged.
            SituationRegistry.situationListeners.forEach {
                if(it is QualityLevelChangeListener) {
                    it.onQualityLevelChanged(oldVal, newVal)
                }
                if(it is SituationChangeListener) {
                    it.onSituationChanged(factor, oldVal, newVal, "UserType")
                }
            }
            CynelixLoggerHandler.i(
                "Cynelix", "--------> end situation change UserType " + oldVal
                        + " " + newVal
            )
        }
    }
}
