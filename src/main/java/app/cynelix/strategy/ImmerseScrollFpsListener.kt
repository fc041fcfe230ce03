/*
 * Wraps ImmerseScrollFpsStrategy so each scroll FPS factor reclassifies it. When the
 * NetworkQuality2 level changes, it notifies the registered listeners. NetworkQualityLevelListener
 * implementers get the old and new levels, while SituationChangeListener implementers also get the
 * factor and the name ImmerseScrollFpsType.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class ImmerseScrollFpsListener(val situation: ImmerseScrollFpsStrategy) : ImmerseListener {
    override fun onChanged(factor: ImmerseScrollFpsFactor) {
        // Read before and after onChanged, since that call first resets the level to UNKNOWN and
        // then classifies.
        val old = situation.immerseScrollFpsLevel
        situation.onChanged(factor)
        val new = situation.immerseScrollFpsLevel
        if (old != new) {
            CynelixLoggerHandler.i(
                LOG_TAG,
                "--------> begin situation change ImmerseScrollFpsType $old $new"
            )
            // A listener implementing both interfaces is called twice, with the level callback
            // first.
            SituationRegistry.situationListeners.forEach { listener ->
                when (listener) {
                    is NetworkQualityLevelListener ->
                        listener.onChanged(old, new)
                }
                when (listener) {
                    is SituationChangeListener ->
                        listener.onSituationChange(
                            factor,
                            old,
                            new,
                            "ImmerseScrollFpsType"
                        )
                }

            }
            CynelixLoggerHandler.i(
                LOG_TAG,
                "--------> end situation change ImmerseScrollFpsType $old $new"
            )
        }
    }
}
