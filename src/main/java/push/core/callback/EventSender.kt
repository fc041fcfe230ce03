package push.core.callback

import android.content.Context
import org.json.JSONObject

/** Where the push code sends its analytics events (AppLogEventSender passes them to AppLog). */
interface EventSender {
    fun onEvent(
        context: Context,
        category: String?,
        tag: String?,
        label: String?,
        value: Long,
        extValue: Long,
        extra: JSONObject?,
    )

    fun onEventV3(eventName: String, extra: JSONObject?)
}
