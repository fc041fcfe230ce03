/*
 * Adds a feed item's counters, per-user flags and timestamps to the id holder, mapped to Room
 * columns, with some fields also named for JSON through KeyName. extractFields fills fields from a
 * JSON object. updateBasicField merges a newer copy into this one. getKey caches the result of the
 * buildKey hook unless setKey supplied a value first.
 */
package com.ss.android.model

import android.text.TextUtils

import androidx.room.ColumnInfo
import androidx.room.Ignore

import com.ss.android.common.util.json.KeyName

import app.record.ItemDataInfo

import org.json.JSONObject

open class SpipeItem : ItemIdInfo {

    @ColumnInfo(name = "behot_time")
    var behotTime: Long = 0

    @ColumnInfo(name = "comment_count")
    var commentCount: Int = 0

    @ColumnInfo(name = "stats_timestamp")
    var statsTimestamp: Long = 0

    @ColumnInfo(name = "bury_count")
    var buryCount: Int = 0

    @ColumnInfo(name = "digg_count")
    var diggCount: Int = 0

    @ColumnInfo(name = "is_user_bury")
    var isUserBury: Boolean = false

    @ColumnInfo(name = "is_user_digg")
    var isUserDigg: Boolean = false

    @KeyName("ban_comment")
    @ColumnInfo(name = "is_ban_comment")
    var isBanComment: Boolean = false

    @KeyName("user_like")
    @ColumnInfo(name = "is_user_like")
    var isUserLike: Boolean = false

    @KeyName("like_count")
    @ColumnInfo(name = "like_count")
    var likeCount: Int = 0

    @ColumnInfo(name = "repin_count")
    var repinCount: Int = 0

    @ColumnInfo(name = "is_user_dislike")
    var isUserDislike: Boolean = false

    @ColumnInfo(name = "is_user_repin")
    var isUserRepin: Boolean = false

    @ColumnInfo(name = "user_repin_time")
    var userRepinTime: Long = 0

    @ColumnInfo(name = "read_timestamp")
    var readTimestamp: Long = 0

    @ColumnInfo(name = "share_url")
    var shareUrl: String? = null

    @ColumnInfo(name = "tag")
    var tag: String? = null

    @Ignore
    var isDeleted: Boolean = false

    /**
     * In-memory cache for getKey. An empty value means the key has not been computed yet.
     */
    @Ignore
    private var keyGuard: String = ""

    /**
     * The persisted key column, written only through setKey.
     */
    @ColumnInfo(name = "key")
    private var key: String = ""

    /**
     * Not stored by Room, so each constructor has to supply it.
     */
    @Ignore
    var itemType: ItemType

    constructor(itemType: ItemType, groupId: Long) : super(groupId) {
        this.itemType = itemType
    }

    constructor(itemType: ItemType, groupId: Long, itemId: Long, aggrType: Int) : super(groupId, itemId, aggrType) {
        this.itemType = itemType
    }

    /**
     * The base class returns empty. getKey on a base instance therefore calls this on every call
     * and returns empty.
     */
    open fun buildKey(): String {
        return ""
    }

    @Ignore
    var dataInfo: ItemDataInfo? = null
        // The setter ignores its value, so the info stays null
        set(value) {}

    /**
     * Missing numbers become 0, and shareUrl and tag become empty strings. Ban, dislike and repin
     * flags are not read here.
     */
    open fun extractFields(obj: JSONObject) {
        this.tag = obj.optString("tag", "")
        behotTime = obj.optLong("behot_time")
        shareUrl = obj.optString("share_url")
        commentCount = obj.optInt("comment_count")
        diggCount = obj.optInt("digg_count")
        buryCount = obj.optInt("bury_count")
        repinCount = obj.optInt("repin_count")
        likeCount = obj.optInt("like_count")
        // Any positive value counts as true.
        isUserDigg = obj.optInt("user_digg") > 0
        isUserBury = obj.optInt("user_bury") > 0
        isUserLike = obj.optInt("user_like") > 0
    }

    /**
     * The result is cached only when it is non-empty. An empty buildKey result is recomputed on
     * each call.
     */
    fun getKey(): String {
        if (TextUtils.isEmpty(keyGuard)) {
            keyGuard = buildKey()
        }
        return keyGuard
    }

    /**
     * Unlike the base key, there is no prefix and the tag is appended. For example, itemId 0,
     * groupId 42 and tag "v" give "42v", while a null tag adds nothing.
     */
    override fun getItemKey(): String {
        val uniqueKey = tag
        return StringBuilder()
            .append(if (itemId > 0) itemId else groupId)
            .append(uniqueKey ?: "").toString()
    }

    /**
     * Filling the cache as well makes getKey return this value without calling buildKey, unless
     * the value is empty.
     */
    fun setKey(value: String) {
        this.key = value
        this.keyGuard = value
    }

    /**
     * Merges a newer copy into this item. A null argument changes nothing.
     */
    fun updateBasicField(latest: SpipeItem?) {
        if (latest == null) {
            return
        }

        if (latest.statsTimestamp > statsTimestamp) {
            statsTimestamp = latest.statsTimestamp
        }
        behotTime = latest.behotTime
        shareUrl = latest.shareUrl

        // Once this item has a digg or bury vote, the vote from latest is ignored.
        if (!isUserDigg && !isUserBury) {
            isUserDigg = latest.isUserDigg
            isUserBury = latest.isUserBury
        }

        if (buryCount < latest.buryCount) {
            buryCount = latest.buryCount
        }
        if (diggCount < latest.diggCount) {
            diggCount = latest.diggCount
        }

        // Digg and bury are exclusive, and digg wins.
        if (isUserDigg && isUserBury) {
            isUserBury = false
        }

        // A vote implies a count of at least 1. For example, isUserDigg true with diggCount 0 sets
        // diggCount to 1.
        if (isUserDigg && diggCount <= 0) {
            diggCount = 1
        } else if (isUserBury && buryCount <= 0) {
            buryCount = 1
        }

        // Unlike digg and bury, the like flag always follows latest. likeCount only rises and
        // becomes at least 1 when liked.
        isUserLike = latest.isUserLike
        val userLike = isUserLike
        if (likeCount < latest.likeCount) {
            likeCount = latest.likeCount
        }
        if (userLike && likeCount <= 0) {
            likeCount = 1
        }

        // These two counts are overwritten, so they can go down.
        repinCount = latest.repinCount
        commentCount = latest.commentCount

        // Dislike and repin only move to true and are never cleared by a merge. The repin time is
        // taken only when it is positive.
        if (latest.isUserDislike) {
            isUserDislike = true
        }

        if (latest.isUserRepin) {
            isUserRepin = true
            if (latest.userRepinTime > 0) {
                userRepinTime = latest.userRepinTime
            }
        }

        // The read time only moves forward.
        if (readTimestamp < latest.readTimestamp) {
            readTimestamp = latest.readTimestamp
        }
    }
}
