/*
 * Keeps `ActivityMonitor.activities` in creation order and puts an activity recreated from saved
 * state back at its old position. It also counts started activities and posts `foregroundTask` or
 * `backgroundTask` 100 ms after the count moves between 0 and 1. `onActivitySaveInstanceState`
 * writes the position that `onActivityCreated` later reads back.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.cache.image.MainThreadPoster
import app.toolkit.log.Logger2

class ActivityMonitorLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Index -1 stands for "no saved position". It is used when there is no bundle, when the
        // key is missing, or when `indexOf` found nothing at save time.
        var index: Int = -1
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt("activity_monitor_position", -1)
        }
        // The range includes `size` because `add(index, …)` accepts `size` as an append. For
        // example, with 2 activities a saved index of 2 appends, while a saved index of 3 is out
        // of range and falls through to a plain append.
        if (index in 0..ActivityMonitor.activities.size) {
            ActivityMonitor.activities.add(index, activity)
        } else {
            ActivityMonitor.activities.add(activity)
        }
        Logger2.debug("ActivityMonitor", "onActivityCreated# $activity")
    }

    override fun onActivityStarted(activity: Activity) {
        Logger2.debug("ActivityMonitor", "onActivityStarted# $activity")
        // `backgroundTask` is not removed here, so a stop and a start within 100 ms can leave both
        // tasks pending.
        val count = ActivityMonitor.foregroundCount
        ActivityMonitor.foregroundCount = count + 1
        // Only the 0 to 1 transition posts; removing first leaves at most one pending
        // foregroundTask, run after 100 ms.
        if (count == 0) {
            MainThreadPoster.removeCallbacks(ActivityMonitor.foregroundTask)
            MainThreadPoster.postRunnableDelayed(
                ActivityMonitor.foregroundTask,
                100L
            )
        }
    }

    override fun onActivityResumed(activity: Activity) {
        Logger2.debug("ActivityMonitor", "onActivityResumed# $activity")
    }

    override fun onActivityPaused(activity: Activity) {
        Logger2.debug("ActivityMonitor", "onActivityPaused# $activity")
    }

    override fun onActivityStopped(activity: Activity) {
        Logger2.debug("ActivityMonitor", "onActivityStopped# $activity")
        ActivityMonitor.foregroundCount = ActivityMonitor.foregroundCount - 1
        // Only the 1 to 0 transition posts backgroundTask, replacing any pending copy.
        if (ActivityMonitor.foregroundCount == 0) {
            MainThreadPoster.removeCallbacks(ActivityMonitor.backgroundTask)
            MainThreadPoster.postRunnableDelayed(
                ActivityMonitor.backgroundTask,
                100L
            )
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // `indexOf` returns -1 when the activity is not in the list, and `onActivityCreated` then
        // appends it.
        outState.putInt("activity_monitor_position", ActivityMonitor.activities.indexOf(activity))
    }

    override fun onActivityDestroyed(activity: Activity) {
        Logger2.debug("ActivityMonitor", "onActivityDestroyed# $activity")
        // Removes only the first matching entry. It does nothing if the activity was never added.
        ActivityMonitor.activities.remove(activity)
    }
}
