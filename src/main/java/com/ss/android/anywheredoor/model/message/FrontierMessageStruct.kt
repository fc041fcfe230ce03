/*
 * Turns a WebSocket channel message into a serializable snapshot whose JSON keys follow the
 * snake_case names in the SerializedName annotations. Build one with from, then render it with
 * toJson through the shared Gson instance.
 */
package com.ss.android.anywheredoor.model.message

import android.util.Base64
import androidx.annotation.Keep
import com.bytedance.common.wschannel.model.WsChannelMsg
import com.google.gson.annotations.SerializedName
import app.bridge.json.GsonHolder
import java.io.Serializable
import kotlin.jvm.JvmStatic

@Keep
data class FrontierMessageStruct(
        @SerializedName("seqid") val seqId: Long,
        @SerializedName("logid") val logId: Long,
        @SerializedName("service") val service: Int,
        @SerializedName("method") val method: Int,
        @SerializedName("headers") val headers: Map<String, String>,
        @SerializedName("payload_encoding") val payloadEncoding: String,
        @SerializedName("payload_type") val payloadType: String,
        @SerializedName("payload") val payload: String
) : Serializable {
    companion object {
        @JvmStatic
        fun from(msg: WsChannelMsg): FrontierMessageStruct {
            // Headers are copied entry by entry into a new HashMap, so a repeated key keeps its
            // last value.
            val headers = HashMap<String, String>()
            msg.msgHeaders.forEach {
                headers[it.key] = it.value
            }
            val seqId: Long = msg.seqId
            val logId: Long = msg.logId
            val service: Int = msg.service
            val method: Int = msg.method
            val payloadEncoding: String = msg.payloadEncoding
            val payloadType: String = msg.payloadType
            // The binary payload becomes Base64 text with NO_WRAP, so the JSON string has no line
            // breaks; for example the bytes 0x01 0x02 0x03 encode to AQID.
            val payload: String = Base64.encodeToString(msg.payload, Base64.NO_WRAP)
            return FrontierMessageStruct(seqId, logId, service, method, headers, payloadEncoding, payloadType, payload)
        }
    }

    fun toJson(): String {
        return GsonHolder.gson.toJson(this)
    }
}
