/*
 * Records the latest activity lifecycle step in SessionSyncManager.lastActivityState: 1 when any
 * activity starts and 2 when any activity resumes. Every other callback does nothing, so a pause
 * or stop keeps the previous value.
 */
package app.push.settings

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityStateTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        SessionSyncManager.lastActivityState = 1
    }
    override fun onActivityResumed(activity: Activity) {
        SessionSyncManager.lastActivityState = 2
    }
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
