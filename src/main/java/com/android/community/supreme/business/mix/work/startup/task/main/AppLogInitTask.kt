package com.android.community.supreme.business.mix.work.startup.task.main

import app.callbacks.ActivityTracker
import app.callbacks.DeviceRegisterListener
import com.android.community.supreme.base.SupremeApplication
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.common.applog.AppLog
import com.ss.android.deviceregister.DeviceRegisterManager

/**
 * Sets up AppLog in the main process: creates its instance for the application, tells the device
 * listener of the ids (which sets up the debug door) and lets it follow the activities (create,
 * resume, pause). InitSaitamaTask and InitLynxTask run after it.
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
        DeviceRegisterManager.addOnDeviceConfigUpdateListener(DeviceRegisterListener)
        application.registerActivityLifecycleCallbacks(ActivityTracker)
    }
}
