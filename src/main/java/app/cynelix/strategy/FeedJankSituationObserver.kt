/*
 * Wraps a FeedJankSituation as an FpsListener. Each reading goes to the situation first; when its
 * jankLevel changes, the observer logs the transition and notifies SituationRegistry listeners
 * that implement JankLevelChangeListener or SituationChangeListener.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class FeedJankSituationObserver(private val situation: FeedJankSituation) : FpsListener {

    private val TAG = "Cynelix"

    override fun onFpsChanged(fpsFactor: FpsFactor) {
        // The old level must be read before forwarding, because onFpsChanged overwrites jankLevel
        // in place.
        val oldValue = situation.jankLevel
        situation.onFpsChanged(fpsFactor)
        val newValue = situation.jankLevel

        if (oldValue == newValue) return

        CynelixLoggerHandler.i(
            TAG,
            "--------> begin situation change FeedJankSituation $oldValue $newValue"
        )

        SituationRegistry.situationListeners.forEach {
            if (it is JankLevelChangeListener) {
                it.onJankLevelChanged(oldValue, newValue)
            }
            if (it is SituationChangeListener) {
                it.onSituationChanged(fpsFactor, oldValue, newValue, "FeedJankSituation")
            }
        }

        CynelixLoggerHandler.i(
            TAG,
            "--------> end situation change FeedJankSituation $oldValue $newValue"
        )
    }
}
