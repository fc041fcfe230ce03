/*
 * Groups the modify, remove and share permissions as ControlDetail values, so a caller looks up
 * one action and then reads its permission and tips. Any of the three may be null.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

data class ControlEntity(
    @SerializedName("modify")
    val modify: ControlDetail?,
    @SerializedName("remove")
    val remove: ControlDetail?,
    @SerializedName("share")
    val share: ControlDetail?
) : Keepable {
    public override fun toString(): String {
        return "ControlEntity(modify=" + this.modify + ", remove=" + this.remove + ", share=" + this.share + ')'
    }
}
