/*
 * Forwards activity lifecycle events to TeaAgent, reporting only creation, resume and pause while
 * the other callbacks do nothing. Being an object, it is a single shared instance, so registering
 * it once with the Application covers every activity.
 */
package app.callbacks

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.ss.android.common.applog.TeaAgent

object ActivityTracker : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        TeaAgent.onActivityCreate(activity)
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {
        TeaAgent.onResume(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        TeaAgent.onPause(activity)
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
