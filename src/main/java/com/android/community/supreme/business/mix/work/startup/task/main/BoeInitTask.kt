/*
 * Runs on the main thread during application onCreate, after the init_alog_task job, and reads the
 * BoeHelper instance only on the local_test or debug channels.
 */
package com.android.community.supreme.business.mix.work.startup.task.main

import app.boe.config.BoeHelper
import app.debug.flags.AppInfoHolder
import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod

@InitTask(
    id = BoeInitTask.NAME,
    desc = BoeInitTask.NAME,
    dependon = ["init_alog_task"],
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    getExecutePriority = 0,
    mustRunInMainThread = true
)
class BoeInitTask : IInitTask() {
    companion object {
        const val NAME = "init_boe_task"

    }

    override fun run() {
        // On any other channel the BoeHelper access is skipped entirely, and the value read from
        // getInstance is not kept.
        if (AppInfoHolder.appInfo.channel == "local_test" || AppInfoHolder.appInfo.channel == "debug") {
            BoeHelper.getInstance
        }
    }
}
