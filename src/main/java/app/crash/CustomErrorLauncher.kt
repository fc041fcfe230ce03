/*
 * Opens an error screen after a crash: the shared instance keeps an Application, and
 * goToCustomErrorActivity packs the crash details into Intent extras and starts
 * CustomErrorActivity from that application context. The application field must be assigned before
 * the call, or requireNonNull throws a NullPointerException and nothing is launched.
 */
package app.crash

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.util.Log
import com.ss.android.ugc.customactivityoncrash_implement.ui.CustomErrorActivity
import java.util.Objects

class CustomErrorLauncher {
    companion object {
        /**
         * Shared instance; it is a var, so callers can replace it, and only the application set on
         * the current instance is used.
         */
        var instance: CustomErrorLauncher = CustomErrorLauncher()
    }
    /**
     * Context used both to build and to start the Intent; stays null until assigned.
     */
    var application : Application? = null
    fun goToCustomErrorActivity (
        userEmail:String,
        stackTrace:String,
        crashType:String,
        did:String,
        aid:Int,
        jenkinsBuildUrl:String,
        channel:String,
        gitSha:String,
        isDebug:Boolean,
        updateVersionCode:String,
        restartActivity:Class<out Activity>?
    ){
        Log.d("custom_act_on_crash","goToCustomErrorActivity: begin ")
        Objects.requireNonNull(
            application,
            "CustomActivityOnCrashService's mApplication must not be null , if you forget invoke init(application) ?"
        );
        var intent = Intent(application, CustomErrorActivity::class.java)
        // Starting from an Application context needs NEW_TASK; together with CLEAR_TASK it also
        // clears any activities already in that task, so the error screen stands alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.putExtra("custom_activity_on_crash_user_email",userEmail)
        intent.putExtra("custom_activity_on_crash_stacktrace",stackTrace)
        intent.putExtra("custom_activity_on_crash_did",did)
        intent.putExtra("custom_activity_on_crash_aid",aid)
        intent.putExtra("custom_activity_on_crash_jenkins_build_url",jenkinsBuildUrl)
        intent.putExtra("custom_activity_on_crash_channel",channel)
        intent.putExtra("custom_activity_on_crash_gitsha",gitSha)
        intent.putExtra("custom_activity_on_crash_isdebug",isDebug)
        intent.putExtra("custom_activity_on_crash_update_version_code",updateVersionCode)
        intent.putExtra("custom_activity_on_crash_crash_type",crashType)
        // A Class object is Serializable, so the restart target goes in as a serializable extra; a
        // null value is stored as null.
        intent.putExtra("cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS", restartActivity)
        application?.startActivity(intent);
        Log.d("custom_act_on_crash","goToCustomErrorActivity: end ")
    }
}
