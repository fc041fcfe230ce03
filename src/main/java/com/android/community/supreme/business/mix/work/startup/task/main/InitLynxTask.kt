package com.android.community.supreme.business.mix.work.startup.task.main

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.lynx.tasm.LynxEnv

/**
 * Prepares the Lynx environment in the main process, after init_applog_task.
 */
@InitTask(
    id = "InitLynxTask",
    desc = "InitLynxTask",
    dependon = ["init_applog_task"],
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true, runInProcess = "main"
)
class InitLynxTask : IInitTask() {

    override fun run() {
        LynxEnv.inst()
    }
}
