/*
 * Wraps a ConditionalEnableStrategy: each NetworkRttFactor frame is passed to it, and when its
 * enabled flag flips, for example false to true, registry listeners get the old and new flags.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

class BooleanSituationListener(
    private val situation: ConditionalEnableStrategy
) : FrameListener {

    override fun onFrame(factor: NetworkRttFactor) {
        val old = situation.enabled
        situation.onFrame(factor)
        val new = situation.enabled
        // Frames that leave the flag unchanged notify nobody; a listener implementing both
        // interfaces is called twice, the generic call tagged "Boolean".
        if (old != new) {
            CynelixLoggerHandler.i("Cynelix", "--------> begin situation change Boolean $old $new")
            for (listener in SituationRegistry.situationListeners) {
                if (listener is BooleanPairListener) {
                    listener.onChanged(old, new)
                }
                if (listener is SituationChangeListener) {
                    listener.onSituationChanged(factor, old, new, "Boolean")
                }
            }
            CynelixLoggerHandler.i("Cynelix", "--------> end situation change Boolean $old $new")
        }
    }

}
