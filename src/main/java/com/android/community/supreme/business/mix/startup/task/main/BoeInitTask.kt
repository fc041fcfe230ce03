/*
 * Startup task, declared to run after init_alog_task, that calls b.c() only in the "local_test" or
 * "debug" case; for any other value it does nothing.
 */
package com.android.community.supreme.business.mix.startup.task.main

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import d.b.a.a.b.i.c.b
import j0.b.a.b.d.a

@InitTask(id = "init_boe_task",
          desc = "init_boe_task",
          dependon = "init_alog_task",
          getExecutePriority = 0,
          earliestPeriod = InitPeriod.APP_ONCREATE2SUPER,
          latestPeriod = InitPeriod.APP_SUPER2ONCREATEEND,
          mustRunInMainThread = true)
class BoeInitTask : IInitTask() {

  override fun run() {
    // The check compares a string field exactly, so a value differing only in case, such as
    // "Debug", counts as not debug.
    val isDebug = a.a_5.d_5 == "local_test" ||
                  a.a_5.d_5 == "debug"

    if (isDebug) {
      b.c()
    }
  }

}
