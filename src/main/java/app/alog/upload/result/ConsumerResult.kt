package app.alog.upload.result

import org.json.JSONObject

/** Outcome of an ALog file search: success, a message for the failure, and optional extra data. */
class ConsumerResult(
    val isSuccess: Boolean,
    val message: String,
    val extra: JSONObject?
)
