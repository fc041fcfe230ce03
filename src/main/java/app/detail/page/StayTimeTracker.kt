/*
 * Measures how long a page stays visible, summing separate stay intervals into a running total.
 * Lifecycle start and stop, plus app background and foreground bus events, open and close
 * intervals through startStay and stopStay, and subclasses receive each transition through
 * onStayStarted and onStayStopped. The bus registration made in onCreate is undone in onDestroy.
 */
package app.detail.page

import app.cache.image.MainThreadPoster
import app.post.view.PostView
import app.lifecycle3.LifecycleComponent
import app.lifecycle3.LifecycleState
import com.android.community.supreme.common.event.AppBackgroundEvent
import com.android.community.supreme.common.event.AppForegroundEvent
import com.ss.android.messagebus.MessageBus
import com.ss.android.messagebus.Subscriber
import com.ss.android.messagebus.ThreadMode

abstract class StayTimeTracker(protected val pageDelegate: PostView) : LifecycleComponent() {

    var stayStartTime: Long = 0
    var totalStayTime: Long = 0
    /**
     * Null until the first start; startStay treats null like false, so its first call can open an
     * interval.
     */
    var isStaying: Boolean? = null

    fun startStay() {
        if (isStaying != true && pageDelegate.isLoading) {
            stayStartTime = System.currentTimeMillis()
            onStayStarted()
            isStaying = true
        }
    }

    fun stopStay() {
        if (isStaying == true && pageDelegate.isLoading) {
            val now = System.currentTimeMillis()
            // Example: starting at 10,000 ms and stopping at 13,500 ms gives a duration of 3,500,
            // which is also added to the total passed along.
            val duration = now - stayStartTime
            totalStayTime += duration
            onStayStopped(duration, totalStayTime)
            stayStartTime = 0
            isStaying = false
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onAppBackgroundEvent(event: AppBackgroundEvent) {
        if (isStateActive) {
            stopStay()
        }
    }

    @Subscriber(mode = ThreadMode.UI)
    fun onAppForegroundEvent(event: AppForegroundEvent) {
        if (isStateActive) {
            startStay()
        }
    }

    override fun onCreate() {
        MessageBus.getInstance().register(this)
    }

    override fun onDestroy() {
        MessageBus.getInstance().unregister(this)
    }

    override fun onStart() {
        // The HIDE check runs when the posted task executes, so a page already hidden by then is
        // not timed.
        MainThreadPoster.post( {
            if (lifecycleManager.currentState.state != LifecycleState.HIDE) {
                startStay()
            }
        })
    }

    override fun onStop() {
        MainThreadPoster.post({
            stopStay()
        })
    }

    abstract fun onStayStarted()

    abstract fun onStayStopped(stayTime: Long, stayAllTime: Long)
}
