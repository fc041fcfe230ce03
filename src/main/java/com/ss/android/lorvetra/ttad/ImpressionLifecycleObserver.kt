/*
 * On pause, for the two listed send strategies, it flushes the tracked view info if tracking is
 * enabled and then disables it; pause clears sentOnce and resume sets it again.
 */
package com.ss.android.lorvetra.ttad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.lorvetra.ad.SendStrategy
import app.lorvetra.ad.TrackingConfig

class ImpressionLifecycleObserver : LifecycleObserver {
    /**
     * Must be assigned before the first lifecycle event, or the lateinit access throws.
     */
    lateinit var helper: TrackingConfig
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        when (helper.sendStrategy) {
            SendStrategy.SEND_EVERY_TIME,
            SendStrategy.SEND_ON_FRONT_BACKGROUND -> {
                if (helper.isEnabled) {
                    helper.updateTrackingViewInfo(helper.trackingViewInfo)
                }
                helper.isEnabled = false
            }
        }
        helper.sentOnce = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        helper.sentOnce = true
    }
}
