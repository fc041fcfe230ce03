/*
 * Drives the startup task scheduler through its lifecycle periods, running each stage at most once
 * and only after privacy has been accepted. Each stage method first calls the one before it, so
 * onSplashResume alone fires the attach, create, splash-create and splash-resume periods in that
 * order. A stage skipped because privacy was not yet accepted leaves its flag false, so it runs on
 * a later call. init configures the scheduler and queues its tasks, and every method must run on
 * the main thread.
 */
package com.android.community.supreme.business.mix.work.startup.task

import android.content.Context
import android.os.Looper
import app.feed.privacy.PrivacyPrefs
import app.activity.ActivityCallbackDispatcher
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.config.TaskConfig
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.monitor.InitMonitor
import com.ss.android.common.util.ToolUtils
import app.toolkit.Logger2
import app.toolkit.ToolkitContext.application
import app.util2.StringLogUtils

object InitSchedulerDispatcher {
    /**
     * These flags become true only after the privacy check passes, and they are never reset.
     */
    private var appAttachCalled: Boolean = false
    private var appCreateCalled: Boolean = false
    private var splashCreateCalled: Boolean = false
    private var splashResumeCalled: Boolean = false

    /**
     * Throws the built assertion when the caller is not on the main looper.
     */
    private fun assertOnUiThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw StringLogUtils.createStackAssertion(
                StringBuilder("assertOnUiThread# failed, "),
                "AssertUtil",
                "assertOnUiThread fail"
            )
        }
    }

    fun init(context: Context) {
        assertOnUiThread()
        InitMonitor.onAttachBase()
        // The process info lets the scheduler tell the main process from the others. Unlike the
        // stage methods, init has no once flag.
        val TaskConfig = TaskConfig.Builder(
            context,
            ToolUtils.isMainProcess(context),
            ToolUtils.getCurProcessName(context)
        ).build()
        InitScheduler.config(TaskConfig)
        InitScheduler.initTasks()
    }

    fun onApplicationAttach() {
        assertOnUiThread()
        // This is logged before the once check, so it appears on every call, even when nothing is
        // dispatched.
        Logger2.e("sc_start_up", "dispatch application attach")
        if (appAttachCalled) {
            return
        }
        if (!PrivacyPrefs.acceptedPrivacy) {
            return
        }
        appAttachCalled = true
        application.registerActivityLifecycle(ActivityCallbackDispatcher)
        // Each period's start is followed at once by its end, so the scheduler sees the stage pass
        // with no work in between.
        InitScheduler.onPeriodStart(InitPeriod.APP_ATTACHBASE2SUPER)
        InitScheduler.onPeriodEnd(InitPeriod.APP_ATTACHBASE2SUPER)
        InitScheduler.onPeriodStart(InitPeriod.APP_SUPER2ATTACHBASEEND)
        InitScheduler.onPeriodEnd(InitPeriod.APP_SUPER2ATTACHBASEEND)
    }

    fun onApplicationCreate() {
        assertOnUiThread()
        Logger2.e("sc_start_up", "dispatch application create")
        // Runs attach first so its periods always come before the create periods. On later calls
        // it returns early.
        onApplicationAttach()
        if (appCreateCalled) {
            return
        }
        if (!PrivacyPrefs.acceptedPrivacy) {
            return
        }
        appCreateCalled = true
        InitScheduler.onPeriodStart(InitPeriod.APP_ONCREATE2SUPER)
        InitScheduler.onPeriodEnd(InitPeriod.APP_ONCREATE2SUPER)
        InitScheduler.onPeriodStart(InitPeriod.APP_SUPER2ONCREATEEND)
        InitScheduler.onPeriodEnd(InitPeriod.APP_SUPER2ONCREATEEND)
    }

    fun onSplashCreate() {
        assertOnUiThread()
        Logger2.e("sc_start_up", "dispatch splash create")
        onApplicationCreate()
        if (splashCreateCalled) {
            return
        }
        if (!PrivacyPrefs.acceptedPrivacy) {
            return
        }

        splashCreateCalled = true
        InitScheduler.onPeriodStart(InitPeriod.SPLASH_ONCREATE2SUPER)
        InitScheduler.onPeriodEnd(InitPeriod.SPLASH_ONCREATE2SUPER)
        InitScheduler.onPeriodStart(InitPeriod.SPLASH_SUPER2ONCREATEEND)
        InitScheduler.onPeriodEnd(InitPeriod.SPLASH_SUPER2ONCREATEEND)
    }

    fun onSplashResume() {
        assertOnUiThread()
        Logger2.e("sc_start_up", "dispatch splash resume")
        onSplashCreate()
        if (splashResumeCalled) {
            return
        }
        if (!PrivacyPrefs.acceptedPrivacy) {
            return
        }

        splashResumeCalled = true
        InitScheduler.onPeriodStart(InitPeriod.SPLASH_ONRESUME2SUPER)
        InitScheduler.onPeriodEnd(InitPeriod.SPLASH_ONRESUME2SUPER)
        InitScheduler.onPeriodStart(InitPeriod.SPLASH_SUPER2ONRESUMEEND)
        InitScheduler.onPeriodEnd(InitPeriod.SPLASH_SUPER2ONRESUMEEND)
    }

    /**
     * Acceptance is read before the chain runs. When it is false, every stage returns early and
     * the result is false, with nothing dispatched.
     */
    fun tryDispatch(): Boolean {
        assertOnUiThread()
        val accepted: Boolean = PrivacyPrefs.acceptedPrivacy
        onSplashResume()
        return accepted
    }
}
