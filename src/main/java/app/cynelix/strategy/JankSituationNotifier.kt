/*
 * Wraps a FeedFpsFrequentlyJankStrategy and turns each FPS update into up to two situation
 * switches. It snapshots jankWindow and feedRecentJankLevel, lets the strategy process the factor,
 * then checks each value on its own. Only the values that changed are sent to SituationRegistry
 * listeners. The jank-window switch is always sent before the feed-level one, and each sits
 * between begin and end log lines.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * FPS发生变化时，都会通知到本列表中
 */
class JankSituationNotifier(private val situation: FeedFpsFrequentlyJankStrategy) : FpsListener {
    override fun onFpsChanged(factor: FpsFactor) {
        val oldRecent5sJankSituation = situation.jankWindow
        val oldFeedSituation = situation.feedRecentJankLevel
        // Both old values must be read before this call, because the call updates them on the
        // strategy.
        situation.onFpsChanged(factor)
        val newRecent5sJankSituation = situation.jankWindow

        if (oldRecent5sJankSituation != newRecent5sJankSituation) {
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> begin situation change RecentFpsJankUtil ${oldRecent5sJankSituation} ${newRecent5sJankSituation}"
            )
            SituationRegistry.situationListeners.forEach {
                // A listener that is both a MergeListener and a SituationChangeListener gets
                // onMerge first, then the generic call labelled RecentFpsJankUtil.
                if (it is MergeListener) {
                    it.onMerge(oldRecent5sJankSituation, newRecent5sJankSituation)
                }

                if (it is SituationChangeListener) {
                    it.onSituationChanged(
                        factor,
                        oldRecent5sJankSituation,
                        newRecent5sJankSituation,
                        "RecentFpsJankUtil"
                    )
                }
            }
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> end situation change RecentFpsJankUtil ${oldRecent5sJankSituation} ${newRecent5sJankSituation}"
            )
        }

        // This is read after the jank-window listeners have run, not at the same moment as the new
        // jank window.
        val newFeedSituation = situation.feedRecentJankLevel

        if (oldFeedSituation != newFeedSituation) {
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> begin situation change FeedRecentJankSituation ${oldFeedSituation} ${newFeedSituation}"
            )
            // Only FpsJankLevelChangeListener and SituationChangeListener implementations are called;
            // other registered listeners are skipped.
            SituationRegistry.situationListeners.forEach {
                if (it is FpsJankLevelChangeListener) {
                    it.onFpsJankLevelChanged(oldFeedSituation, newFeedSituation)
                }

                if (it is SituationChangeListener) {
                    it.onSituationChanged(
                        factor,
                        oldFeedSituation,
                        newFeedSituation,
                        "FeedRecentJankSituation"
                    )
                }
            }
            CynelixLoggerHandler.i(
                "Cynelix",
                "--------> end situation change FeedRecentJankSituation ${oldFeedSituation} ${newFeedSituation}"
            )
        }
    }
}
