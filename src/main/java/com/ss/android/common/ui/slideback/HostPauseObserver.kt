/*
 * When the observed host activity pauses without finishing and is the top of the activity stack,
 * snapshot views of it and of the activity just below it are merged into the holder's snapshot
 * view, with the lower activity drawn underneath.
 */
package com.ss.android.common.ui.slideback

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.android.gaia.activity.slideback.ActivityStack
import slideback.snapshot.SlideBackSnapshotHolder

class HostPauseObserver : LifecycleObserver {
    /**
     * Must be assigned before the first ON_PAUSE event arrives, or reading it throws.
     */
    lateinit var delegate: SlideBackSnapshotHolder
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        (delegate.host.takeIf { !it.isFinishing })?.let {
            val stack = ActivityStack.getActivityStack()
            if (stack != null) {
                val size = stack.size
                if (size >= 2) {
                    val pauseActivity = stack[size - 1]
                    val preActivity = stack[size - 2]
                    if (pauseActivity == delegate.host) {
                        val preView = SlideBackSnapshotHolder.resolveSnapshotView(preActivity, true)
                        val curView = SlideBackSnapshotHolder.resolveSnapshotView(pauseActivity, false)
                        (delegate.getSnapshotView() as SnapshotView).mergeViews(preView, curView)
                    }
                }
            }
        }
    }
}
