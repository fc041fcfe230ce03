/*
 * When settings change, logs whether TemplateManager is still loading. Only after channels have
 * been collected does it start a new dynamic channel config update task with the stored context.
 */
package app.template.loader

import android.content.Context
import app.eventlog.AppHelper
import app.core.GlobalState

class SettingsChangedLambda(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        AppHelper.logInfo(GlobalState.resourceFetcher, "TemplateManager", "on settings changed: isInitingConfig: ${TemplateManager.isLoading.toString()}")
        if (TemplateManager.channelsCollected.get()) {
            TemplateManager.UpdateDynamicChannelConfigTask().start(context)
        }
    }
}
