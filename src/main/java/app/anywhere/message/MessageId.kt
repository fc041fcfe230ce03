/*
 * Gson model holding one message id under the JSON key msg_id; toString hands it to StringLogUtils
 * between JSON-style literal pieces.
 */
package app.anywhere.message

import app.util2.StringLogUtils
import com.google.gson.annotations.SerializedName

class MessageId {

    @SerializedName("msg_id")
    var msgId:String = ""

    override fun toString():String{
        return StringLogUtils.buildTwoStrings(
            StringLogUtils.createBuilderWithString("{\"msg_id\":\""),msgId,"\"}")
    }
}
