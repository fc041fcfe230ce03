/*
 * Declares a startup task fixed to the MAIN_SUPER2ONRESUMEEND period that runs off the main thread
 * at priority -10. It attaches AppSettingsListener to SettingsManager and then asks for a settings
 * update.
 */
package com.android.community.supreme.business.mix.work.startup.task.sub

import com.bytedance.lego.init.annotation.InitTask
import com.bytedance.lego.init.model.IInitTask
import com.bytedance.lego.init.model.InitPeriod
import com.bytedance.news.common.settings.SettingsManager

import deps.app.supreme.core.feature.settings.AppSettingsListener

@InitTask(
    id = "init_settings_task",
    desc = "init_settings_task",
    earliestPeriod = InitPeriod.MAIN_SUPER2ONRESUMEEND,
    latestPeriod = InitPeriod.MAIN_SUPER2ONRESUMEEND,
    getExecutePriority = -10,
    mustRunInMainThread = false
)
class SettingsInitTask : IInitTask() {
    override fun run() {
        // Registering first means the listener is already attached when the update below runs.
        SettingsManager.registerListener(AppSettingsListener, false)
        SettingsManager.updateSettings(true)
    }
}
