/*
 * Wraps the card_engine JSON value in a Serializable holder. When constructed without arguments,
 * cardEngine is an empty string.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class EventExtraInfo(
    @SerializedName("card_engine")
    var cardEngine: String = ""
) : Serializable {
    public override fun toString(): String {
        return "EventExtraInfo(cardEngine=" + this.cardEngine + ')'
    }
}
