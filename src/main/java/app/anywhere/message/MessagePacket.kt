/*
 * Gson model of a message packet with an id, an integer type that defaults to 1, and a string
 * payload.
 */
package app.anywhere.message

import com.google.gson.annotations.SerializedName

class MessagePacket {

    @SerializedName("msg_id")
    val msgId:String = ""

    @SerializedName("msg_type")
    private val msgType: Int = 1

    @SerializedName("payload")
    val payload:String = ""

}
