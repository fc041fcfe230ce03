/*
 * Wraps NetworkSituation so that each RTT factor updates it. When the NetworkQuality value
 * changes, it notifies the listeners in SituationRegistry. SizeListener implementers get the old
 * and new values, and SituationChangeListener implementers also get the factor and the name
 * NetworkSituation.
 */
package app.cynelix.strategy

import com.bytedance.cynelix.utils.CynelixLoggerHandler

/**
 * Log tag shared by the situation listeners in this module.
 */
internal const val LOG_TAG = "Cynelix"

class NetworkSituationListener(val situation: NetworkSituation) :
    FrameListener {

    override fun onFrame(factor: NetworkRttFactor) {
        // Snapshot taken before onFrame overwrites the network field.
        val old = situation.network
        situation.onFrame(factor)
        val new = situation.network
        if (old != new) {
            CynelixLoggerHandler.i(LOG_TAG, "--------> begin situation change NetworkSituation $old $new")
            // Listeners are called in registration order; one implementing both interfaces is
            // called twice, with SizeListener first.
            SituationRegistry.situationListeners.forEach { listener ->
                when (listener) {
                    is SizeListener ->
                        @Suppress("UNCHECKED_CAST")
                        (listener as SizeListener).onSizeChanged(old, new)
                }
                when (listener) {
                    is SituationChangeListener ->
                        @Suppress("UNCHECKED_CAST")
                        listener.onSituationChange(
                            factor,
                            old,
                            new,
                            "NetworkSituation"
                        )
                }

            }
            CynelixLoggerHandler.i(LOG_TAG, "--------> end situation change NetworkSituation $old $new")
        }
    }
}
