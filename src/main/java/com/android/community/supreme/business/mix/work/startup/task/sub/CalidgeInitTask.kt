/*
 * Declares a startup task whose only work is passing the application object to CalidgeHelper.init,
 * timed within splash activity creation.
 */
package com.android.community.supreme.business.mix.work.startup.task.sub

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod

import deps.app.base.lib.core.context.holder.app.ApplicationHolder
import deps.app.supreme.core.feature.calidge.setup.helper.CalidgeHelper

/**
 * 启动器依赖：caldge initTask
 */
@InitTask(
    id = "InitCalidgeTask",
    desc = "InitCalidgeTask",
    earliestPeriod = InitPeriod.SPLASH_ONCREATE2SUPER,
    latestPeriod = InitPeriod.SPLASH_SUPER2ONCREATEEND,
    mustRunInMainThread = true
)
/**
 * Runs on the main thread between the SPLASH_ONCREATE2SUPER and SPLASH_SUPER2ONCREATEEND periods.
 */
class CalidgeInitTask : IInitTask() {
    override fun run() {
        // The task has no context of its own, so the application is read from ApplicationHolder
        // each time run is called.
        CalidgeHelper.init(ApplicationHolder.getApplication())
    }
}
