/*
 * Handles an uncaught exception by giving its stack trace to CustomErrorLauncher, along with the
 * device id, the app version and an activity class. It then passes the exception on to the handler
 * installed before it. getHomeActivity finds that activity class by asking the package manager for
 * this package's MAIN activities.
 */
package app.cache.image

import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.util.Log
import app.crash.CustomErrorLauncher
import com.ss.android.deviceregister.DeviceRegisterManager
import android.app.Activity
import app.info.AppInfoManager

class UncaughtExceptionReporter internal constructor(
    private val application: Application,
    private val defaultHandler: Thread.UncaughtExceptionHandler?
) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        // This logs the current call stack, taken from a new Exception, and not the crash trace.
        Log.d("fbn","uncaughtException"+ Log.getStackTraceString(Exception()))
        val crashInformation = Log.getStackTraceString(
            e
        )
        val info = CustomErrorLauncher.instance
        // A null device id is sent as an empty string, and the class found is cast without a
        // check.
        @Suppress("UNCHECKED_CAST")
        info.goToCustomErrorActivity("", crashInformation, "",
            DeviceRegisterManager.getDeviceId() ?: ""
            , 6890, "", "update", "", false, AppInfoManager.getInstance().version,
            getHomeActivity() as Class<out Activity>?
        )

        Log.d("fbn","uncaughtException2")
        // Skipping itself stops endless recursion if this handler was also stored as the default.
        // The earlier handler runs only after the launcher call returns.
        if (defaultHandler != this) {
            defaultHandler?.uncaughtException(t, e)
        }
    }

    private fun getHomeActivity(): Class<*>? {
        val resolveIntent =
            Intent().setAction("android.intent.action.MAIN").setPackage(application.packageName)
        val resolveList =
            application.packageManager.queryIntentActivities(resolveIntent, PackageManager.GET_RESOLVED_FILTER)
        // Only the first match is used; no match, or a class name that can't be loaded, gives
        // null.
        if (resolveList != null && resolveList.size > 0) {
            val res = resolveList[0] // take first result
            return try {
                Class.forName(res.activityInfo.name)
            } catch (e: ClassNotFoundException) {
                null
            }
        }
        return null
    }
}
