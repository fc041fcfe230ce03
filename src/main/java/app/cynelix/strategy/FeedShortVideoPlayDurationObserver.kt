/*
 * Wraps a FeedShortVideoPlayDurationSituation so that each play-duration factor reclassifies it.
 * Only a real change of level is broadcast, as old and new DurationLevel values, to every
 * registered situation listener, with begin and end log lines around the broadcast.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class FeedShortVideoPlayDurationObserver(val situation: FeedShortVideoPlayDurationSituation) : FeedShortVideoPlayDurationListener {
    override fun onChanged(factor: FeedShortVideoPlayDurationFactor) {
        // Read before delegating, since onChanged replaces this field in place and an unchanged
        // level must produce no broadcast.
        val old = situation.feedShortVideoUserDurationLevel
        situation.onChanged(factor)
        val new = situation.feedShortVideoUserDurationLevel
        if (old != new) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change FeedShortVideoPlayDurationLevel $old $new")
            SituationRegistry.situationListeners.forEach {
                // Listeners implementing both interfaces get both calls, the DurationLevelListener
                // one first; the generic call also receives the factor and the key name.
                if (it is DurationLevelListener) {
                    it.onChanged(old, new)
                }
                if (it is SituationChangeListener) {
                    it.onSituationChanged(factor, old, new, "FeedShortVideoPlayDurationLevel")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change FeedShortVideoPlayDurationLevel $old $new")
        }
    }
}
