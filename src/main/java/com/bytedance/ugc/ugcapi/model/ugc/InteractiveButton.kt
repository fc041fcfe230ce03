/*
 * Describes a button read from JSON as a name, an action, its action info and a style number. It
 * is Serializable, and its toString prints all four values.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class InteractiveButton(
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("action")
    var action: String? = "",
    @SerializedName("action_info")
    var actionInfo: String? = "",
    @SerializedName("style")
    var style: Int = 1
) : Serializable {
    public override fun toString(): String {
        return "InteractiveButton(name=" + this.name + ", action=" + this.action + ", actionInfo=" + this.actionInfo + ", style=" + this.style + ')'
    }
}
