/*
 * Describes a small-video collection, with its count, favourite state, type, id and title read
 * from JSON. It also carries runtime state about the video the collection was entered from and the
 * video currently shown. setupFirstItemInfo records the first and the current Media once each, and
 * getParentItem prefers the first. The getParent* methods and isFromSolbeRiaSwitch all read
 * through getParentItem, while switchFinished latches a flag that keeps later switch checks true.
 * Only the five JSON fields travel through Parcel and the nested adapter.
 */
package com.ss.android.ugc.detail.detail.model.solberia

import android.os.Parcel
import android.os.Parcelable
import android.util.JsonReader
import app.detail.control.DetailParams
import nortemex.NorteMexAdapter
import app.common.util.CommentUtils
import com.bytedance.component.bdjson.annotation.JsonType
import com.google.gson.annotations.SerializedName
import com.ss.android.ugc.detail.detail.model.Media
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.io.Serializable
import java.io.StringReader

/**
 * description: 小视频合集
 */
@JsonType
class SmallVideoSolbeRiaInfo() : Serializable, Parcelable {

    @SerializedName("total")
    var total: Int? = null // 总数

    @SerializedName("is_favorite")
    var favorite: Boolean? = null // 收藏状态，true：已收藏

    @SerializedName("solberia_type")
    var solbeRiaType: Int? = null // 合集类型，1：机器合集

    @SerializedName("id")
    var id: Long? = null // 合集id

    @SerializedName("title")
    var title: String? = null // 合集名

    /**
     * This field and those below it are runtime state only: neither writeToParcel nor toJSONObject
     * writes them, so an instance rebuilt from a Parcel or from JSON starts with them null or
     * false.
     */
    private var mPlayEventType: Int? = null
    var isSwitching: Boolean = false // 是否处于切换状态

    private var mFirstItemDetailParams: DetailParams? = null // 第一个item的detailParams

    private var mFirstItem: Media? = null //第一个
    private var mCurrentItem: Media? = null //当前item

    private var mHasFirstItemSwitched = false //first item 是否已切换

    /**
     * The first item wins whenever it is recorded, the current item is used only while no first
     * item exists, and with neither the result is null, which each getParent* method passes on.
     */
    private fun getParentItem() = mFirstItem ?: mCurrentItem

    fun getPlayEventType(): Int? {
        return mPlayEventType
    }

    fun setPlayEventType(eventType: Int) {
        mPlayEventType = eventType
    }

    fun setFirstItemDetailParam(detailParam: DetailParams?) {
        this.mFirstItemDetailParams = detailParam
    }

    fun getItemDetailParam(): DetailParams? {
        return mFirstItemDetailParams
    }

    /**
     * Each slot is filled only while it is still null, so the first non-null value sticks: calling
     * with (A, B) and then (C, D) keeps A and B, while (null, B) and then (C, D) keeps C and B.
     */
    fun setupFirstItemInfo(first: Media?, current: Media?) {
        if(mFirstItem == null) {
            mFirstItem = first
        }
        if(mCurrentItem == null) {
            mCurrentItem = current
        }
    }

    /**
     * Sets the flag only while parent and current share a group id. Once it is set,
     * isFromSolbeRiaSwitch stays true.
     */
    fun switchFinished() {
        // Once both items are recorded they no longer change, so when their group ids already
        // differ isFromSolbeRiaSwitch is true without the flag.
        if(!isFromSolbeRiaSwitch()) {
            mHasFirstItemSwitched = true
        }
    }

    fun canShowFavor(): Boolean {
        // This is false only when solbeRiaType is 1, so a null or any other type allows the
        // favourite option.
        return !isMachineSolbeRia()
    }

    fun getOnlyId(): String {
        // Falls back from the parent item's group id to the collection id and then to an empty
        // string: a parent groupID of 42 gives "42", and no items with id 7 gives "7".
        val groupId = getParentItem()?.groupID?.toString()
        return groupId ?: (id?.toString() ?: "")
    }

    @Throws(JSONException::class)
    fun getParentCategory(): String? {
        // The first item's DetailParams category wins; otherwise category_name is read from the
        // parent's log_pb JSON. A null or blank log_pb gives null, a missing key gives optString's
        // empty string, and malformed log_pb throws JSONException to the caller.
        return if (mFirstItemDetailParams?.urlInfo?.categoryName != null) {
            mFirstItemDetailParams?.urlInfo?.categoryName
        } else {
            if (getParentItem()?.log_pb.isNullOrBlank()) {
                null
            } else {
                JSONObject(getParentItem()?.log_pb ?: "").optString(KEY_CATEGORY_NAME)
            }
        }
    }

    @Throws(JSONException::class)
    fun getParentImprId(): String? {
        // The result is null when there is no parent or its log_pb is null or blank. Otherwise it
        // is the parsed impr_id, falling back to the parent's ugcVideoEntity rid when impr_id is
        // missing or blank, and malformed log_pb throws JSONException.
        return getParentItem()?.log_pb?.let {
            if (it.isBlank()) {
                return@let null
            }
            val logPb = JSONObject(getParentItem()?.log_pb ?: "")
            if (logPb.optString(KEY_IMPR_ID).isNullOrBlank()) {
                getParentItem()?.ugcVideoEntity?.rid
            } else {
                logPb.optString(KEY_IMPR_ID)
            }
        }
    }

    /**
     * A first item in group 10 with a current item in group 20 gives true. With no first item, the
     * parent is the current item itself, so the ids match and only the latched flag can make this
     * true.
     */
    fun isFromSolbeRiaSwitch() = (getParentItem()?.groupID != mCurrentItem?.groupID) || mHasFirstItemSwitched

    fun isMachineSolbeRia(): Boolean {
        return solbeRiaType != null && solbeRiaType == 1
    }

    fun getParentGroupId(): Long? {
        return getParentItem()?.groupID
    }

    fun getParentGroupSource(): Int? {
        return getParentItem()?.groupSource
    }

    companion object {
        /**
         * As a const in the companion this becomes a static field on SmallVideoSolbeRiaInfo, where
         * Java serialization reads the version id.
         */
        const val serialVersionUID: Long = 1L
        private const val KEY_CATEGORY_NAME = "category_name"
        private const val KEY_IMPR_ID = "impr_id"

        @JvmField
        val CREATOR = SmallVideoSolbeRiaInfoCreator()
    }

    /**
     * writeValue tags each value with its type, so a null Int, Long or Boolean survives the round
     * trip and readValue returns null for it. The constructor must read in this same order: id,
     * title, total, favorite, type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(title)
        parcel.writeValue(total)
        parcel.writeValue(favorite)
        parcel.writeValue(solbeRiaType)
    }

    constructor(parcel: Parcel) : this() {
        // The as? casts turn a null or unexpected value into null instead of throwing.
        id = parcel.readValue(Long::class.java.classLoader) as? Long
        title = parcel.readString()
        total = parcel.readValue(Int::class.java.classLoader) as? Int
        favorite = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        solbeRiaType = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    override fun describeContents() = 0

    class SmallVideoSolbeRiaInfoCreator : Parcelable.Creator<SmallVideoSolbeRiaInfo> {
        override fun createFromParcel(parcel: Parcel): SmallVideoSolbeRiaInfo {
            return SmallVideoSolbeRiaInfo(parcel)
        }

        override fun newArray(size: Int): Array<SmallVideoSolbeRiaInfo?> {
            return arrayOfNulls(size)
        }
    }

    class NorteMexInfo(): NorteMexAdapter {
        @Override
        override fun collectorNorteMexMap(norteMexMap: MutableMap<Class<*>, Class<*>>) {
            norteMexMap[SmallVideoSolbeRiaInfo::class.java] = NorteMexInfo::class.java
        }

        @Override
        override fun toJson(obj: Any?): String? {
            return toNorteMex(obj as SmallVideoSolbeRiaInfo)
        }

        companion object {

            @JvmStatic
            fun fromNorteMex(body: String): SmallVideoSolbeRiaInfo? {
                // Invalid JSON text is logged and produces null rather than an empty instance.
                return try {
                    fromJSONObject(JSONObject(body))
                } catch (e: JSONException) {
                    e.printStackTrace()
                    null
                }
            }

            @JvmStatic
            fun fromJSONObject(json: JSONObject): SmallVideoSolbeRiaInfo {
                val obj = SmallVideoSolbeRiaInfo()
                // The has() guards keep absent keys null, but a present value that is not a number
                // or boolean still comes back as optInt's 0 or optBoolean's false.
                if (json.has("total")) {
                    obj.total = json.optInt("total")
                }
                if (json.has("solberia_type")) {
                    obj.solbeRiaType = json.optInt("solberia_type")
                }
                if (json.has("id")) {
                    obj.id = CommentUtils.optLong(json, "id")
                }
                if (json.has("title")) {
                    obj.title = json.optString("title")
                }
                if (json.has("is_favorite")) {
                    obj.favorite = json.optBoolean("is_favorite")
                }
                return obj
            }

            @JvmStatic
            fun fromJsonReader(body: String?): SmallVideoSolbeRiaInfo {
                // A null body produces an instance with every JSON field null, not a null result.
                return if (body == null) {
                    SmallVideoSolbeRiaInfo()
                } else reader(JsonReader(StringReader(body)))
            }

            @JvmStatic
            fun reader(reader: JsonReader?): SmallVideoSolbeRiaInfo {
                val obj = SmallVideoSolbeRiaInfo()
                reader ?: return obj
                try {
                    reader.beginObject()
                    while (reader.hasNext()) {
                        val key = reader.nextName()
                        // Unknown keys are skipped so parsing can continue past them, and a key
                        // that appears twice keeps its later value.
                        when (key) {
                            "total" -> obj.total =
                                CommentUtils.readIntSafe(reader)
                            "solberia_type" -> obj.solbeRiaType =
                                CommentUtils.readIntSafe(reader)
                            "id" -> obj.id =
                                CommentUtils.readLongSafe(reader)
                            "title" -> obj.title =
                                CommentUtils.readStringSafe(reader)
                            "is_favorite" -> obj.favorite =
                                CommentUtils.readBooleanSafe(reader)
                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                } catch (e: IOException) {
                    // An IOException ends parsing early, and the fields read up to that point are
                    // kept in the returned obj.
                    e.printStackTrace()
                }
                return obj
            }

            @JvmStatic
            fun toNorteMex(obj: SmallVideoSolbeRiaInfo): String {
                return toJSONObject(obj).toString()
            }

            @JvmStatic
            fun toJSONObject(obj: SmallVideoSolbeRiaInfo?): JSONObject? {
                obj ?: return null
                val json = JSONObject()
                try {
                    // JSONObject.put drops a null value, so only set fields appear: an instance
                    // with just id 7 and a title yields only the id and title keys.
                    json.put("total", obj.total)
                    json.put("solberia_type", obj.solbeRiaType)
                    json.put("id", obj.id)
                    json.put("title", obj.title)
                    json.put("is_favorite", obj.favorite)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                return json
            }
        }
    }
}
