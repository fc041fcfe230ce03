/*
 * Acts as an event executor for dynamic ad templates that treats the incoming data as a
 * TemplateConfig, inspects its log info tag and always returns false; the event logger is resolved
 * once at construction.
 */
package app.lorvetra.ad

import android.view.View
import app.template.config.TemplateConfig
import app.lorvetra.event.EventExecutor
import app.lorvetra.event.EventInfo
import app.lorvetra.page.ad.handler.AdHandler
import com.ss.android.lorvetra.ttad.api.IDynamicAdEventHandler

class AdEventHandler2(val enabled: Boolean,
                      val adEventHandler: IDynamicAdEventHandler?,
                      customImpl: AdHandler?) : EventExecutor {

    private val eventLogger = LorveTraDynamicAdManager.getEventLogger(customImpl)

    override fun handleEvent(data: Any?, view: View?, event: EventInfo?, eventType: String): Boolean {
        // A non-null value of any other type throws ClassCastException here.
        val templateConfig = data as TemplateConfig?
        val eventInfo = templateConfig?.logInfo
        if (eventInfo != null && eventInfo.tag != null) {
            // The tag is read, but no event is sent from here
            val tag = eventInfo.tag
        }
        return false
    }
}
