/*
 * Process-wide singleton of mutable app state: init flags, login and user id, session and activity
 * timing, the foreground flag and a weak reference to the current activity. Other code writes
 * these fields; the getters only read them.
 */
package com.bytedance.article.baseapp.common

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import feed.counter.ActivityCounter
import java.lang.ref.WeakReference

object AppDataManager {
    var  mInitGuard = -1
    var mInited = false
    var mInitFromSplash = false
    var mIsLogin = false
    var mUserId: Long = -1
    var mAppSessionTime: Long = 0
    var mAppActiveTime: Long = 0

    @Volatile
    var mSessionValue: String? = null

    @Volatile
    var mSessionId: Long = 0

    @SuppressLint("StaticFieldLeak", "CI_StaticFieldLeak")
    var mAppActivityCountHelper:ActivityCounter? = null

    @Volatile
    var mActivityResumeTime: Long = 0

    @JvmStatic
    @Volatile
    var mActivityPauseTime: Long = 0

    var activityRef: WeakReference<Activity>? = null
    var mForeground = false
    /**
     * Three minutes, that is 180000 ms.
     */
    const val SESSION_INTERVAL = 3 * 60 * 1000L

    fun getAppActivityCountHelper(context: Context):ActivityCounter {
        // When no counter is stored, a new one is built on each call and not saved, so callers do
        // not share it.
        return mAppActivityCountHelper ?: ActivityCounter(context)
    }


    fun isAppForeground(): Boolean {
        return mForeground
    }
    fun getCurrentActivity(): Activity? {
        return activityRef?.get()
    }
    fun getSessionValue(): String? {
        return mSessionValue
    }

}
