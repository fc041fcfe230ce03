package com.android.community.supreme.business.mix.work.startup.task.main

import app.callbacks.ActivityTracker
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.common.applog.AppLog

/**
 * Sets up AppLog in the main process: creates its instance for the application and lets it follow
 * the activities (create, resume, pause). InitSaitamaTask and InitLynxTask run after it.
 */
@InitTask(
    id = "init_applog_task",
    desc = "init_applog_task",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true, runInProcess = "main"
)
class AppLogInitTask : IInitTask() {

    override fun run() {
        val application = SupremeApplication.getApplication()
        AppLog.getInstance(application)
        application.registerActivityLifecycleCallbacks(ActivityTracker)
    }
}
