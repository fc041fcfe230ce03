/*
 * Models a story entry: its user, live state, labels and open url, mostly filled by Gson from the
 * annotated keys. As an ImpressionItem, it reports the user id as the impression id and a fixed
 * type of 82. Its extras are built from getType, hasNew and position.
 */
package com.bytedance.ugc.ugcapi.model.feed.story

import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.model.ugc.user.TTUser
import com.bytedance.utils.commonutils.keep.Keepable
import com.google.gson.annotations.SerializedName

import java.io.Serializable

import org.json.JSONException
import org.json.JSONObject

class UgcStory : Serializable, Keepable,ImpressionItem {

    @SerializedName("user")
    var user: TTUser? = null

    @SerializedName("is_live")
    var isLive: Boolean = false

    @SerializedName("live_gid")
    var liveGroupId: Long = 0

    @SerializedName("live_business_type")
    var liveBusinessType: Int = 0

    @SerializedName("multi_live")
    var isMultiLive: Boolean = false

    @SerializedName("open_url")
    var openUrl: String = ""

    @SerializedName("has_new")
    var hasNew: Boolean = true

    @SerializedName("story_label")
    var storyLabel: UgcStoryLabel? = null

    @SerializedName("stash_place_holder")
    var stashPlaceHolder: String = ""

    @SerializedName("extra")
    var extra: String = ""

    @SerializedName("orientation")
    var orientation: String = ""

    @SerializedName("app_extra_params")
    var appExtraParams: String = ""

    /**
     * Has no JSON key, so it stays -1 until a caller sets it. Because rank is position + 1, an
     * unset story reports rank 0 and position 2 reports rank 3.
     */
    var position: Int = -1

    /**
     * Gives the user's info userId as a string. If user or user.info is null, it gives an empty
     * string.
     */
    override fun getImpressionId(): String =
        if (user != null && user!!.info != null) "${user?.info?.userId}" else ""

    /**
     * Wraps type, has_update and rank in an object under "extra". has_update is 1 when hasNew is
     * true and 0 otherwise.
     */
    @Throws(JSONException::class)
    override fun getImpressionExtras(): JSONObject? {
        val extraJson = JSONObject()
        extraJson.putOpt("type", getType())
        extraJson.putOpt("has_update", if (hasNew) 1 else 0)
        extraJson.putOpt("rank", position + 1)
        val dataJson = JSONObject()
        dataJson.putOpt("extra", extraJson)
        return dataJson
    }

    override fun getImpressionType(): Int = 82

    /**
     * isLive true gives "xigua_live"; any other value gives "normal".
     */
    fun getType(): String = if (isLive) {
        TYPE_LIVE
    } else {
        TYPE_NORMAL
    }

    companion object {
        const val TYPE_NORMAL = "normal"
        const val TYPE_LIVE = "xigua_live"
    }

    /**
     * All three viewability thresholds are zero.
     */
    override fun getMinViewablityDuration(): Long = 0

    override fun getMinValidDuration(): Long = 0

    override fun getMinViewabilityPercentage(): Float = 0f

}
