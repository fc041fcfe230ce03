/*
 * Carries promotion and product fields from JSON in a Serializable holder, with a plain toString
 * for logging.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class ExtraInfo(
    @SerializedName("promotion_source")
    var promotionSource: Int? = 0,
    @SerializedName("promotion_id")
    var promotionId: Long? = 0,
    @SerializedName("product_id")
    var productId: Long? = 0,
    @SerializedName("is_outside")
    var isOutSide: String = "",
    @SerializedName("show_cover")
    var showCover: String = "",
    @SerializedName("url")
    var url: String = ""
) : Serializable {

    public override fun toString(): String {
        return "ExtraInfo(promotionSource=" + this.promotionSource + ", promotionId=" + this.promotionId + ", productId=" + this.productId + ", isOutSide=" + this.isOutSide + ", showCover=" + this.showCover + ", url=" + this.url + ')'
    }
}
