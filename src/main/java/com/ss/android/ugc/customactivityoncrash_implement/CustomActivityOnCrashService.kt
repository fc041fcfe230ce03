/*
 * Passes crash details to the shared CustomErrorLauncher instance and logs a debug line before and
 * after the call. init stores the Application on that same launcher instance.
 * goToCustomErrorActivity adds no logic of its own and forwards its arguments unchanged.
 */
package com.ss.android.ugc.customactivityoncrash_implement

import android.app.Activity
import android.app.Application
import android.util.Log

import androidx.annotation.Keep

import app.crash.CustomErrorLauncher

import com.ss.android.ugc.aweme.framework.services.annotation.ServiceImpl

@ServiceImpl
@Keep
class CustomActivityOnCrashService {
    companion object {
        /**
         * A single instance created eagerly; because it is a var, other code can replace it.
         */
        var instance: CustomActivityOnCrashService = CustomActivityOnCrashService()
    }

    fun goToCustomErrorActivity(
        userEmail: String, stackTrace: String,
        did: String, aid: Int, crashType: String,
        jenkinsBuildUrl: String, channel: String,
        gitSha: String, isDebug: Boolean,
        updateVersionCode: String, restartClass: Class<out Activity?>?
    ) {
        Log.d(
            "custom_act_on_crash",
            "goToCustomErrorActivity: begin"
        )

        // The launcher takes crashType before did, so the order here differs from this method's
        // own parameter order.
        CustomErrorLauncher.instance.goToCustomErrorActivity(
            userEmail,
            stackTrace,
            crashType,
            did,
            aid,
            jenkinsBuildUrl,
            channel,
            gitSha,
            isDebug,
            updateVersionCode,
            restartClass
        )
        Log.d(
            "custom_act_on_crash",
            "goToCustomErrorActivity: end"
        )
    }

    fun init(application: Application) {
        // Writes the Application into a field of the launcher's shared instance.
        CustomErrorLauncher.instance.application = application
    }
}
