/*
 * Represents a search tag that Gson maps from JSON and reports as an impression item keyed by
 * groupId.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.article.common.impression.ImpressionItem
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class UgcSearchTag(
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("link")
    val link: String,
    @SerializedName("word")
    val word: String
) : ImpressionItem {
    override fun getImpressionId(): String {
        return groupId
    }

    override fun getImpressionType(): Int {
        // Every tag reports this same fixed impression type.
        return 94
    }

    /**
     * No extra impression data is attached, so groupId and the fixed type are all that identify a
     * tag.
     */
    override fun getImpressionExtras(): JSONObject? {
        return null
    }

    override fun getMinValidDuration(): Long {
        return 0L
    }

    override fun getMinViewablityDuration(): Long {
        return 0L
    }

    override fun getMinViewabilityPercentage(): Float {
        return 0F
    }
}
