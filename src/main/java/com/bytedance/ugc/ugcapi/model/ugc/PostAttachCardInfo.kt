/*
 * Models a post's attached card, which Gson fills from nested JSON fields or the secondary
 * constructor fills from a flat JSON object with attach_card_ prefixed keys. The validity checks
 * depend on the card type and, except for style 2, on the id. toPublishParamMap writes a subset of
 * those flat keys back out. The attr name and payload fields are transient, so Java serialization
 * and Gson's default settings skip them.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import android.text.TextUtils

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.HashMap

import org.json.JSONObject

@Keep
data class PostAttachCardInfo(
    @SerializedName("id") var id: String? = "",
    @SerializedName("card_type") var cardType: Int = 0,
    @SerializedName("card_style") var cardStyle: Int = 0,
    @SerializedName("cover_image") var coverImage: PostAttachCardCoverImage? = null,
    @SerializedName("title") var title: String? = "",
    @SerializedName("card_tips") var cardTips: String? = "",
    @SerializedName("description") var description: String? = "",
    @SerializedName("schema") var schema: String? = "",
    @SerializedName("button") var button: PostAttachCardButton? = null,
    @SerializedName("interactive_button") var interactiveButton: InteractiveButton? = null,
    @SerializedName("extra") var extra: ExtraInfo? = null,
    @SerializedName("event_extra") var eventExtra: EventExtraInfo? = null,
    @SerializedName("refresh_switch") var refreshSwitch: Int = 0,
    @SerializedName("user_info") var userInfo: UserInfo? = null,
    @Transient var attrName: String? = null,
    @Transient var payloadData: String? = null,
) : Serializable {

    /**
     * Starts from all defaults, then copies the flat keys. Missing keys give empty strings or 0
     * from optString and optInt, so a null or empty object leaves cardType at 0 and the card
     * invalid.
     */
    constructor(productInfo: JSONObject?) : this() {
        if (productInfo != null) {
            id = productInfo.optString("attach_card_id")
            cardType = productInfo.optInt("attach_card_type")
            cardStyle = productInfo.optInt("attach_card_style")
            // The single argument fills url, so uri stays empty and imageStyle stays 0.
            coverImage =
                PostAttachCardCoverImage(productInfo.optString("attach_card_image_url"))
            title = productInfo.optString("attach_card_title")
            description = productInfo.optString("attach_card_desc")
            schema = productInfo.optString("attach_card_schema")
            button = PostAttachCardButton(
                productInfo.optString("attach_card_button_text"),
                productInfo.optString("attach_card_button_schema")
            )
            attrName = productInfo.optString("attach_card_attr_name")
            payloadData = productInfo.optString("attach_card_payload")
        }
    }

    fun isValidate(): Boolean {
        return if (cardType > 0) {
            true
        } else false
    }

    /**
     * Style 2 needs only a positive type, while other styles also need a non-empty id. For
     * example, style 1 with an empty id and type 3 returns false.
     */
    fun isValidateWithId(): Boolean {
        return if (cardStyle == 2) {
            isValidate()
        } else {
            !TextUtils.isEmpty(id) && cardType > 0
        }
    }

    /**
     * Style, tips, attr name and payload are not written, and a null coverImage or button puts
     * null values into the map.
     */
    fun toPublishParamMap(): Map<String, Any?> {
        return HashMap<String, Any?>().apply {
            put("attach_card_id", this@PostAttachCardInfo.id)
            put("attach_card_type", this@PostAttachCardInfo.cardType)
            put("attach_card_image_url", this@PostAttachCardInfo.coverImage?.url)
            put("attach_card_title", this@PostAttachCardInfo.title)
            put("attach_card_desc", this@PostAttachCardInfo.description)
            put("attach_card_schema", this@PostAttachCardInfo.schema)
            put("attach_card_button_text", this@PostAttachCardInfo.button?.name)
            put("attach_card_button_schema", this@PostAttachCardInfo.button?.schema)
        }
    }
}
