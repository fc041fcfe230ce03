/*
 * Wraps a FeedUserTypeSituation: each play-count factor is applied to it, and when userType
 * changes, registry listeners get the old and new QualityLevel.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * 对{ FeedUserTypeSituation } 的进一步封装
 * - 在发生状态变化后通知 SituationRegistry 中的监听者
 *
 */
class UserTypeSituationListener(
    private val situation: FeedUserTypeSituation
) : FactorListener {

    override fun onChanged(factor: FeedShortVideoPlayFactor) {
        val old = situation.userType
        situation.onChanged(factor)
        val new = situation.userType
        // A play count that changes without changing userType notifies nobody. A listener
        // implementing both interfaces receives both calls, the generic one tagged "UserType".
        if (old != new) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change UserType $old $new")
            for (listener in SituationRegistry.situationListeners) {
                if (listener is QualityLevelChangeListener) {
                    listener.onQualityLevelChanged(old, new)
                }
                if (listener is SituationChangeListener) {
                    listener.onSituationChanged(factor, old, new, "UserType")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change UserType $old $new")
        }
    }

}
