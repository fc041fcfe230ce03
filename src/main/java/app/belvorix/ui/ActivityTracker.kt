/*
 * Keeps an ordered list of resumed activities, and its last entry is the top activity. It shows or
 * hides the floating button as activities resume and pause. On each resume it creates a shake
 * detector, which it unregisters and clears on pause. The activity must be added to the list
 * before the detector is created, because ShakeDetector reads getTopActivity while it is being
 * built.
 */
package app.belvorix.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.anywhere.floating.FloatingButtonManager
import com.ss.android.anywheredoor.ui.activity.BelvoRixActivity
import java.util.LinkedList

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private val activityStack = LinkedList<Activity>()
    var sensorListener: ShakeDetector? = null

    @Synchronized
    fun getTopActivity(): Activity? {
        return if (activityStack.isEmpty()) null else activityStack.last
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {
        synchronized(ActivityTracker::class.java) {
            // Removing the activity first keeps each activity in the list at most once and moves a
            // re-resumed one to the end, where it becomes the top.
            activityStack.remove(activity)
            activityStack.add(activity)
        }
        if (!(activity is BelvoRixActivity)) {
            FloatingButtonManager.showFloatingView()
        } else {
            FloatingButtonManager.hideFloatingView()
        }
        sensorListener = ShakeDetector()
    }

    override fun onActivityPaused(activity: Activity) {
        if (!(activity is BelvoRixActivity)) {
            FloatingButtonManager.hideFloatingView()
        }
        synchronized(ActivityTracker::class.java) {
            activityStack.remove(activity)
        }
        sensorListener?.let {
            it.sensorManager?.unregisterListener(it)
        }
        sensorListener = null

    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        //nothing need to do
    }
}
