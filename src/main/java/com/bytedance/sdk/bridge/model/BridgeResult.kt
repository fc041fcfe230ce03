package com.bytedance.sdk.bridge.model

import org.json.JSONObject

/**
 * The answer a bridge method hands back through IBridgeContext.callback: a code (1 success,
 * 0 error), a message and the data.
 */
class BridgeResult(val code: Int, val message: String?, val data: JSONObject?) {
    fun toJSON(): JSONObject = JSONObject().apply {
        put("code", code)
        put("msg", message ?: "")
        put("data", data ?: JSONObject())
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createSuccessResult(data: JSONObject? = null, msg: String? = "success"): BridgeResult =
            BridgeResult(1, msg, data)

        @JvmStatic
        @JvmOverloads
        fun createErrorResult(msg: String? = null, data: JSONObject? = null): BridgeResult =
            BridgeResult(0, msg, data)
    }
}
