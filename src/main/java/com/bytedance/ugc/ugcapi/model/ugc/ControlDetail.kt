/*
 * Holds one action's permission flag and its tips text, read from the JSON keys permission and
 * tips; either may be null.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

data class ControlDetail(
    @SerializedName("permission")
    val permission: Boolean?,
    @SerializedName("tips")
    val tips: String?
) : Keepable {
    public override fun toString(): String {
        return "ControlDetail(permission=" + this.permission + ", tips=" + this.tips + ')'
    }
}
