/*
 * Registers the foreground badge handler with the shared message bus once, on the main thread,
 * during application onCreate, so the handler receives bus events from then on.
 */
package com.android.community.supreme.business.mix.work.startup.task.main

import app.badge.AppForegroundBadgeHandler
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.messagebus.MessageBus

@InitTask(
    id = AppLaunchTask.NAME,
    desc = AppLaunchTask.NAME,
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true
)
class AppLaunchTask : IInitTask() {

    companion object {
        /**
         * Serves as both the task id and its description in the annotation.
         */
        const val NAME = "init_app_launch_task"
    }

    override fun run() {
        MessageBus.getInstance().register(AppForegroundBadgeHandler)
    }
}
