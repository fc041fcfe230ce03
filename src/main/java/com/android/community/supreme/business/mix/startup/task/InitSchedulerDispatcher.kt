/*
 * Replays the app's startup lifecycle into InitScheduler as a fixed chain of period start and end
 * pairs, all on the main thread. Each later stage calls the stage before it first, so invoking any
 * one stage also dispatches every earlier stage that has not yet run. Per-stage flags keep each
 * stage from dispatching twice.
 */
package com.android.community.supreme.business.mix.startup.task

import android.content.Context
import android.os.Looper
import app.core.lib.common.lifecycle.ActivityLifecycleObserver
import app.core.lib.common.startup.task.config.InitDispatchConfig
import com.bytedance.lego.init.InitScheduler
import com.bytedance.lego.init.config.TaskConfig
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.lego.init.monitor.InitMonitor
import com.ss.android.common.util.ToolUtils
import framework.base.app.host.AppHolder

object InitSchedulerDispatcher {

    /**
     * Set only once a stage actually dispatches, so a call made while dispatching was disabled
     * leaves it false and a later enabled call still runs that stage.
     */
    private var appAttachCalled = false

    private var appCreateCalled = false

    private var splashCreateCalled = false

    private var splashResumeCalled = false

    fun init(context: Context) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw AssertionError("assertOnUiThread fail")
        }
        InitMonitor.onAttachBase()
        // The scheduler is configured with whether this is the main process and with the current
        // process name, and the config is applied before initTasks runs.
        val config = TaskConfig.Builder(context, ToolUtils.isMainProcess(context), ToolUtils.getCurProcessName(context)).build()
        InitScheduler.config(config)
        InitScheduler.initTasks()
    }

    fun onApplicationAttach() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw AssertionError("assertOnUiThread fail")
        }
        // Each period pair is dispatched at most once, and only while dispatching is enabled
        if (!appAttachCalled && InitDispatchConfig.enabled) {
            appAttachCalled = true
            // Registered only on the first enabled attach dispatch, so the observer is added at
            // most once.
            AppHolder.application.registerActivityLifecycle(ActivityLifecycleObserver)
            // Each period is started and ended back to back, so it marks a point in startup rather
            // than wrapping any work done here.
            InitScheduler.onPeriodStart(InitPeriod.APP_ATTACHBASE2SUPER)
            InitScheduler.onPeriodEnd(InitPeriod.APP_ATTACHBASE2SUPER)
            InitScheduler.onPeriodStart(InitPeriod.APP_SUPER2ATTACHBASEEND)
            InitScheduler.onPeriodEnd(InitPeriod.APP_SUPER2ATTACHBASEEND)
        }
    }

    fun onApplicationCreate() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw AssertionError("assertOnUiThread fail")
        }
        // Chaining to the earlier stage first keeps periods in order, because attach periods are
        // dispatched before create periods even if onApplicationAttach was never called.
        onApplicationAttach()
        if (!appCreateCalled && InitDispatchConfig.enabled) {
            appCreateCalled = true
            InitScheduler.onPeriodStart(InitPeriod.APP_ONCREATE2SUPER)
            InitScheduler.onPeriodEnd(InitPeriod.APP_ONCREATE2SUPER)
            InitScheduler.onPeriodStart(InitPeriod.APP_SUPER2ONCREATEEND)
            InitScheduler.onPeriodEnd(InitPeriod.APP_SUPER2ONCREATEEND)
        }
    }

    fun onSplashCreate() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw AssertionError("assertOnUiThread fail")
        }
        onApplicationCreate()
        if (!splashCreateCalled && InitDispatchConfig.enabled) {
            splashCreateCalled = true
            InitScheduler.onPeriodStart(InitPeriod.SPLASH_ONCREATE2SUPER)
            InitScheduler.onPeriodEnd(InitPeriod.SPLASH_ONCREATE2SUPER)
            InitScheduler.onPeriodStart(InitPeriod.SPLASH_SUPER2ONCREATEEND)
            InitScheduler.onPeriodEnd(InitPeriod.SPLASH_SUPER2ONCREATEEND)
        }
    }

    fun onSplashResume() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw AssertionError("assertOnUiThread fail")
        }
        onSplashCreate()
        if (!splashResumeCalled && InitDispatchConfig.enabled) {
            splashResumeCalled = true
            InitScheduler.onPeriodStart(InitPeriod.SPLASH_ONRESUME2SUPER)
            InitScheduler.onPeriodEnd(InitPeriod.SPLASH_ONRESUME2SUPER)
            InitScheduler.onPeriodStart(InitPeriod.SPLASH_SUPER2ONRESUMEEND)
            InitScheduler.onPeriodEnd(InitPeriod.SPLASH_SUPER2ONRESUMEEND)
        }
    }

    fun tryDispatch(): Boolean {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw AssertionError("assertOnUiThread fail")
        }
        // The flag is read before dispatching, so the return value reflects the state that decided
        // dispatch. For example, if it is true, every pending stage through splash resume is
        // dispatched and the method returns true.
        val enableTC = InitDispatchConfig.enabled
        onSplashResume()
        return enableTC
    }
}
