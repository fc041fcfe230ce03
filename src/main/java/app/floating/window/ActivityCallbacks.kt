/*
 * Gives empty bodies for five activity lifecycle callbacks, so a subclass needs to implement only
 * onActivityResumed and onActivityDestroyed, which are left abstract here.
 */
package app.floating.window

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityCallbacks : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

}
