/*
 * Holds the action-card settings of a short-video ad: fromJson fills every field from JSON,
 * btnColorInt and canTransitLarge turn raw fields into display decisions, and the Parcel
 * constructor with writeToParcel lets the card travel in a Parcel. The Parcel constructor must
 * read fields in exactly the order writeToParcel writes them, and ActionCardCreator, exposed as
 * CREATOR, rebuilds the card.
 */
package com.bytedance.news.ad.api.domain.shortvideo

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class ShortVideoActionCard() : Parcelable {
    companion object {
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): ShortVideoActionCard {
            val actionCard = ShortVideoActionCard()
            // The opt readers never throw: a missing card_type gives 0 and a missing button_color
            // gives an empty string, so these fields are non-null after fromJson.
            actionCard.cardType = jsonObject.optInt("card_type")
            actionCard.buttonColor = jsonObject.optString("button_color")
            actionCard.showTime = jsonObject.optInt("show_time")
            actionCard.btnChangeColorTime =
                jsonObject.optInt("btn_change_color_time")
            actionCard.transitionTime = jsonObject.optInt("transition_time")
            val labelsArray = jsonObject.optJSONArray("labels")
            // labels is always reset to a new list, so a card without a labels array ends up with
            // an empty list rather than null.
            actionCard.labels = mutableListOf()
            labelsArray?.let { array ->
                for (i in 0 until array.length()) {
                    val label = array.optString(i)
                    // Empty entries are dropped, so ["a", "", "b"] becomes [a, b].
                    if (!label.isNullOrEmpty()) {
                        actionCard.labels?.add(label)
                    }
                }
            }
            actionCard.recommendText = jsonObject.optString("recommend_text")
            actionCard.description = jsonObject.optString("description")
            // A missing app_like yields NaN, not null.
            actionCard.appLike = jsonObject.optDouble("app_like")
            // A missing org_price reads as -1, while a missing now_price reads as 0.
            actionCard.orgPrice = jsonObject.optInt("org_price", -1)
            actionCard.nowPrice = jsonObject.optInt("now_price")
            return actionCard
        }

        @JvmField
        val CREATOR: ActionCardCreator = ActionCardCreator()
    }

    var cardType: Int? = 0

    var buttonColor: String? = null

    var showTime: Int? = null

    var btnChangeColorTime: Int? = null

    var transitionTime: Int? = null

    var labels: MutableList<String>? = null

    var recommendText: String? = null

    var description: String? = null

    var appLike: Double? = null

    var orgPrice: Int? = null

    var nowPrice: Int? = null

    private val defaultBtnColor: Int = 0xfff04142.toInt()

    /**
     * 卡片类型，2以上表示大卡
     */
    fun canTransitLarge(): Boolean {
        // A null cardType counts as not large: 1 gives false, 2 or 5 give true.
        return cardType != null && cardType!! >= 2
    }

    val btnColorInt: Int
        get() = try {
            // A value such as "#FF0000" parses, while the empty string that fromJson stores for a
            // missing button_color makes parseColor throw, so defaultBtnColor is returned.
            Color.parseColor(buttonColor)
        } catch (throwable: Exception) {
            defaultBtnColor
        }

    constructor(parcel: Parcel) : this() {
        // readValue keeps null for the boxed fields, and as? turns any value of an unexpected type
        // into null instead of throwing.
        cardType = parcel.readValue(Int::class.java.classLoader) as? Int
        buttonColor = parcel.readString()
        showTime = parcel.readValue(Int::class.java.classLoader) as? Int
        btnChangeColorTime = parcel.readValue(Int::class.java.classLoader) as? Int
        transitionTime = parcel.readValue(Int::class.java.classLoader) as? Int
        labels = parcel.createStringArrayList()
        recommendText = parcel.readString()
        description = parcel.readString()
        appLike = parcel.readValue(Double::class.java.classLoader) as? Double
        orgPrice = parcel.readValue(Int::class.java.classLoader) as? Int
        nowPrice = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(cardType)
        dest.writeString(buttonColor)
        dest.writeValue(showTime)
        dest.writeValue(btnChangeColorTime)
        dest.writeValue(transitionTime)
        dest.writeStringList(labels)
        dest.writeString(recommendText)
        dest.writeString(description)
        dest.writeValue(appLike)
        dest.writeValue(orgPrice)
        dest.writeValue(nowPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    class ActionCardCreator : Parcelable.Creator<ShortVideoActionCard> {
        override fun createFromParcel(parcel: Parcel): ShortVideoActionCard {
            return ShortVideoActionCard(parcel)
        }

        override fun newArray(i: Int): Array<ShortVideoActionCard?> {
            return arrayOfNulls(i)
        }
    }
}
