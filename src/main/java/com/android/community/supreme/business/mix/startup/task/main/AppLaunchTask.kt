/*
 * Startup task that runs on the main thread while the application is being created and registers
 * the object b with the MessageBus singleton.
 */
package com.android.community.supreme.business.mix.startup.task.main

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.ss.android.messagebus.MessageBus
import d.b.a.a.b.b

@InitTask(
        id = "init_app_launch_task",
        desc = "init_app_launch_task",
        earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
        latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
        mustRunInMainThread = true)
class AppLaunchTask : IInitTask() {

  override fun run() {
    MessageBus.getInstance().register(b)
  }
}
