package app.toolkit.lifecycle

import android.app.Application

/**
 * The toolkit's view of the host application: lifecycle callbacks registered through it reach
 * Android itself (the application's own registerActivityLifecycleCallbacks only feeds its
 * dispatcher list).
 */
interface IApplication {
    fun registerActivityLifecycle(callback: Application.ActivityLifecycleCallbacks)

    fun unregisterActivityLifecycle(callback: Application.ActivityLifecycleCallbacks)
}
