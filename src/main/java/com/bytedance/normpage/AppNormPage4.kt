/*
 * Lifecycle observer whose only handler runs when a registered owner reaches ON_STOP, letting the
 * exception propagate out of that lifecycle dispatch.
 */
package com.bytedance.normpage

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import app.ui.popup2.CustomPopupWindow

class AppNormPage4: LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        // initializes CustomPopupWindow, then fails unconditionally
        CustomPopupWindow.defaultValue
        throw NullPointerException()
    }
}
