/*
 * Declares a startup task that runs off the main thread between the splash SUPER2ONCREATEEND and
 * SUPER2ONRESUMEEND periods at priority -10. Its run body is empty.
 */
package com.android.community.supreme.business.mix.work.startup.task.sub

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod

/**
 * 启动器依赖：initLeakCanary task.
 */
@InitTask(
    id = "InitLeakCanaryTask",
    desc = "InitLeakCanaryTask",
    earliestPeriod = InitPeriod.SPLASH_SUPER2ONCREATEEND,
    latestPeriod = InitPeriod.SPLASH_SUPER2ONRESUMEEND,
    getExecutePriority = -10,
    mustRunInMainThread = false
)
class InitLeakCanaryTask : IInitTask() {
    override fun run() {

    }

}
