/*
 * Models one entry of the hot board, filled from JSON by Gson through the annotated private
 * fields. It can nest a TTUser author, HotSubItem children and a PreloadInfo block. It also
 * implements ImpressionItem, so impression tracking gets its id from hotItemId, a fixed type, and
 * extras built from logPb. Its duration and visibility thresholds are all zero.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.article.common.impression.ImpressionItem
import com.bytedance.article.common.model.ugc.user.TTUser
import com.bytedance.utils.commonutils.keep.SerializableCompat
import com.google.gson.annotations.SerializedName
import com.ss.android.image.Image
import org.json.JSONException
import org.json.JSONObject

class HotBoardItem : ImpressionItem {
    @SerializedName("hot_item_id")
    private var hotItemId: Long = 0
    @SerializedName("title")
    private var title: String? = null
    @SerializedName("sub_desc")
    private var subDesc: String? = null
    @SerializedName("large_image")
    private var largeImage: Image? = null
    @SerializedName("title_label_night_image")
    private var titleLabelNightImage: Image? = null
    @SerializedName("title_label_image")
    private var titleLabelImage: Image? = null
    @SerializedName("item_list_style")
    private var itemListStyle: Long = 0
    @SerializedName("has_video")
    private var hasVideo: Int = 0
    @SerializedName("video_duration")
    private var videoDuration: Long = 0
    @SerializedName("schema")
    private var schema: String? = null
    @SerializedName("content")
    private var content: String? = null
    @SerializedName("author")
    private var author: TTUser? = null
    @SerializedName("sub_items")
    private var subItems: List<HotSubItem>? = null
    @SerializedName("gd_json")
    private var gdJson: String? = null
    @SerializedName("preload_info")
    private var preloadInfo: PreloadInfo? = null
    @SerializedName("hot_item_type")
    private var hotItemType: Int = 0
    @SerializedName("article_source")
    private var articleSource: String? = null
    @SerializedName("time_stamp")
    private var timeStamp: Long = 0
    /**
     * Defaults to 1 rather than 0, so an item whose JSON lacks hot_show_type still reads 1 when
     * Gson keeps the initialiser.
     */
    @SerializedName("hot_show_type")
    private var hotShowType: Int = 1
    /**
     * Not annotated with SerializedName and exposed as a public Java field. Only
     * getImpressionExtras reads it here, and it starts as an empty object.
     */
    @JvmField
    var logPb: JSONObject = JSONObject()

    /**
     * Turns the numeric id into its decimal text, for example 12345 becomes "12345"; an unset id
     * gives "0".
     */
    override fun getImpressionId(): String = this.hotItemId.toString()

    override fun getImpressionType(): Int = 110

    /**
     * Nests logPb under the key log_pb in a new object. If put throws JSONException, the exception
     * is swallowed and the empty object is returned instead.
     */
    override fun getImpressionExtras(): JSONObject {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("log_pb", this.logPb)
        } catch (e: JSONException) {
        }

        return jsonObject
    }

    /**
     * A zero minimum duration, together with the two thresholds below, sets no time or
     * visible-area requirement for counting an impression.
     */
    override fun getMinValidDuration(): Long = 0

    override fun getMinViewablityDuration(): Long = 0

    override fun getMinViewabilityPercentage(): Float = 0.0f

    /**
     * Holds the ids, URL and content needed to preload the item's article. Both strings default to
     * empty rather than null.
     */
    class PreloadInfo : SerializableCompat {
        @SerializedName("group_id")
        var groupId: Long = 0
        @SerializedName("item_id")
        var itemId: Long = 0
        @SerializedName("preload_web_content")
        var preloadWebContent = ""
        @SerializedName("article_url")
        var articleUrl = ""
        @SerializedName("aggr_type")
        var aggrType: Int = 0
        @SerializedName("article_type")
        var articleType: Int = 0
        @SerializedName("ad_id")
        var adId: Long = 0
        @SerializedName("article_version")
        var articleVersion: Int = 0

        companion object
    }

    companion object
}
