/*
 * Adapts the push SDK's EventSender callback to AppLog: old-style events pass every argument
 * straight through, while V3 events are also written to the local log before forwarding.
 */
package com.bytedance.push

import android.content.Context
import com.ss.android.common.applog.AppLog
import com.ss.android.common.lib.AppLogNewUtils
import push.core.callback.EventSender
import app.toolkit.log.Logger2
import org.json.JSONObject

class AppLogEventSender : EventSender {

    override fun onEvent(
        context: Context,
        category: String?,
        tag: String?,
        label: String?,
        value: Long,
        extValue: Long,
        extra: JSONObject?,
    ) {
        AppLog.onEvent(context, category, tag, label, value, extValue, extra)
    }

    override fun onEventV3(eventName: String, extra: JSONObject?) {
        // Logged under the AppLogWrapper tag; a null extra is printed as the text null.
        Logger2.log("AppLogWrapper", "$eventName: $extra")
        AppLogNewUtils.onEventV3(eventName, extra)
    }


}
