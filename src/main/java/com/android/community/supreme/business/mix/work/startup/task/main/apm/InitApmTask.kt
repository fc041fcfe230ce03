package com.android.community.supreme.business.mix.work.startup.task.main.apm

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod

/**
 * The APM (performance and crash monitoring) step of the start, in every process. The monitoring
 * SDK here is a stand-in that reports to logcat and needs no set-up, so the task only keeps its
 * place in the start-up order.
 */
@InitTask(
    id = "InitApmTask",
    desc = "InitApmTask",
    earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
    latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
    mustRunInMainThread = true
)
class InitApmTask : IInitTask() {

    override fun run() {
    }
}
