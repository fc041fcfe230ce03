/*
 * Wraps VideoScoreSituation so that each device factor updates it. When the VideoScoreDeviceLevel
 * changes, it notifies the listeners in SituationRegistry. PairChangeListener implementers get the
 * old and new levels, and SituationChangeListener implementers also get the factor and the name
 * VideoScoreLevel.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class VideoScoreListener(val situation: VideoScoreSituation) :
    UpdateListener {

    override fun onUpdate(factor: DeviceFactor) {
        // Read before and after onUpdate, because that call overwrites videoScoreLevel.
        val old = situation.videoScoreLevel
        situation.onUpdate(factor)
        val new = situation.videoScoreLevel
        if (old != new) {
            CynelixLoggerHandler.i(
                LOG_TAG,
                "--------> begin situation change VideoScoreLevel $old $new"
            )
            // A listener implementing both interfaces is called twice, with PairChangeListener
            // first.
            SituationRegistry.situationListeners.forEach { listener ->
                @Suppress("UNCHECKED_CAST")
                if (listener is PairChangeListener) {
                    (listener as PairChangeListener).onChanged(old, new)
                }
                @Suppress("UNCHECKED_CAST")
                if (listener is SituationChangeListener) {
                    listener.onSituationChange(
                        factor,
                        old,
                        new,
                        "VideoScoreLevel"
                    )
                }
            }
            CynelixLoggerHandler.i(
                LOG_TAG,
                "--------> end situation change VideoScoreLevel $old $new"
            )
        }
    }

}
