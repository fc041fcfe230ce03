/*
 * Handles an incoming URL by collecting its query parameters, posting a SwitchTabEvent on
 * MessageBus, and then finishing every tracked activity that is not a MainActivity. Only the "tab"
 * parameter decides which event is posted.
 */
package router

import android.net.Uri

import app.activity.ActivityMonitor
import com.android.community.supreme.business.ui.main.MainActivity
import com.android.community.supreme.common.event.SwitchTabEvent
import com.ss.android.messagebus.MessageBus

object SchemeRouter {
    fun handleUrl(url: String) {
        val parameterMap = HashMap<String, String>()
        val uri: Uri = Uri.parse(url)
        // getQueryParameterNames throws on opaque URIs, so those keep an empty map and end up with
        // an empty tab name.
        if (uri.isHierarchical()) {
            val parameterNames = uri.getQueryParameterNames()
            for (key in parameterNames) {
                // For a repeated key, getQueryParameter returns the first value; a missing value
                // is stored as "".
                parameterMap.put(key, uri.getQueryParameter(key) ?: "")
            }
        }
        // Only "light_feed" maps to a tab name, and any other value, or none, posts an empty name.
        val tabEvent = when (parameterMap["tab"]) {
            "light_feed" -> {
                "点亮"
            }
            else -> ""
        }
        MessageBus.getInstance().post(SwitchTabEvent(tabEvent))
        // Runs after the event is posted, so the surviving MainActivity can switch tab while the
        // other activities close.
        ActivityMonitor.activities.forEach { activity ->
            if (activity !is MainActivity) {
                activity.finish()
            }
        }
    }
}
