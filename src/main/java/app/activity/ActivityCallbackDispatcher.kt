/*
 * Fans each activity lifecycle event out to every callback in `callbacks`, in list order, so
 * several listeners can share a single registration with the application.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityCallbackDispatcher : Application.ActivityLifecycleCallbacks {

    /**
     * The list is public and mutable. Listeners are added or removed by callers, and duplicates
     * are allowed, so a callback added twice receives each event twice.
     */
    val callbacks: MutableList<Application.ActivityLifecycleCallbacks> = arrayListOf()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Each dispatch iterates over an array copy. A callback that adds or removes entries while
        // being notified does not disturb the loop, and such changes only take effect from the
        // next event.
        callbacks.toTypedArray().forEach { callback ->
            callback.onActivityCreated(activity, savedInstanceState)
        }
    }

    override fun onActivityStarted(activity: Activity) {
        callbacks.toTypedArray().forEach { callback ->
            callback.onActivityStarted(activity)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        callbacks.toTypedArray().forEach { callback ->
            callback.onActivityResumed(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        callbacks.toTypedArray().forEach { callback ->
            callback.onActivityPaused(activity)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        callbacks.toTypedArray().forEach { callback ->
            callback.onActivityStopped(activity)
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        callbacks.toTypedArray().forEach { callback ->
            callback.onActivitySaveInstanceState(activity, outState)
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        callbacks.toTypedArray().forEach { callback ->
            callback.onActivityDestroyed(activity)
        }
    }
}
