/*
 * Maps one feed cell to a row of the cell_ref table through Room, with the cell's content held in
 * text columns and in ByteArray columns next to ordering fields such as behot_time, cursor and
 * cell_order_id. The key is built lazily: reading key calls the overridable buildKey() while the
 * cached value is empty, and assigning key sets both the stored field and the cache.
 */
package com.bytedance.android.ttdocker.cellref

import android.text.TextUtils
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import app.cell.handler.Stash
import com.ss.android.common.util.json.KeyName
import kotlin.jvm.JvmField

/**
 * A row is identified by category, key and cell_type together, so the same key under another
 * category or cell type is a separate row; every index leads with category.
 */
@Entity(tableName = "cell_ref", primaryKeys = ["category", "key", "cell_type"], indices = [Index("category", "behot_time", "cursor"), Index("category", "cell_type", "behot_time", "cursor"), Index("category", "cell_type", "cell_order_id", "key")])
open class CellRefEntity constructor(category: String = "",
                                     cellType: Int = 0,
                                     cellData: String = "",
                                     cursor: Long = 0L,
                                     behotTime: Long = 0L,
                                     shareUrl: String? = null,
                                     shareInfo: String? = null,
                                     openUrl: String? = null,
                                     imageList: String? = null,
                                     largeImageJson: String? = null,
                                     middleImageJson: String? = null,
                                     commentsJson: String? = null,
                                     videoCoverAspectRatio: Float = 0.0f,
                                     videoDetailCoverAspectRatio: Float = 0.0f,
                                     stickStyle: Int = 0) : Stash() {

    // Cached key; rebuilt via buildKey() while empty
    @Ignore
    private var keyGuard: String = ""

    /**
     * Room reads this column through the getter, so the value written can come from buildKey()
     * even if key was never assigned.
     */
    @ColumnInfo(name = "key")
    var key: String = ""
        get() {
            // The base buildKey() returns "", so every read calls it again and key stays "" until
            // a value is assigned.
            if (TextUtils.isEmpty(keyGuard)) {
                keyGuard = buildKey()
            }
            return keyGuard
        }
        set(value) {
            // Setting "" also clears the cache, which makes the next read rebuild through
            // buildKey(); setting "a1" makes reads return "a1" with no rebuild.
            field = value
            keyGuard = value
        }
    
    @ColumnInfo(name = "category")
    var category: String = category

    @ColumnInfo(name = "cell_type")
    var cellType: Int = cellType

    @ColumnInfo(name = "cell_data")
    var cellData: String = cellData

    @ColumnInfo(name = "cursor")
    var cursor: Long = cursor

    @ColumnInfo(name = "behot_time")
    var behotTime: Long = behotTime

    @ColumnInfo(name = "share_url")
    var shareUrl: String? = shareUrl

    @ColumnInfo(name = "share_info")
    var shareInfo: String? = shareInfo

    @ColumnInfo(name = "open_url")
    var openUrl: String? = openUrl

    @ColumnInfo(name = "image_list")
    var imageList: String? = imageList

    @ColumnInfo(name = "large_image_json")
    var largeImageJson: String? = largeImageJson

    @ColumnInfo(name = "middle_image_json")
    var middleImageJson: String? = middleImageJson

    @ColumnInfo(name = "comments_json")
    var commentsJson: String? = commentsJson

    @ColumnInfo(name = "video_cover_aspect_ratio")
    var videoCoverAspectRatio: Float = videoCoverAspectRatio

    @ColumnInfo(name = "video_detail_cover_aspect_ratio")
    var videoDetailCoverAspectRatio: Float = videoDetailCoverAspectRatio

    @JvmField
    @ColumnInfo(name = "stick_style")
    var stickStyle: Int = stickStyle

    @JvmField
    @ColumnInfo(name = "impression")
    var impression: Int = 2

    @ColumnInfo(name = "cell_data_pb")
    var cellDataPb: ByteArray? = null

    /**
     * Has no constructor parameter, so it stays 0 until assigned.
     */
    @ColumnInfo(name = "cell_order_id")
    var cellOrderId: Long = 0

    @ColumnInfo(name = "share_info_pb")
    var shareInfoPb: ByteArray? = null

    @ColumnInfo(name = "image_list_pb")
    var imageListPb: ByteArray? = null

    @ColumnInfo(name = "large_image_pb")
    var largeImagePb: ByteArray? = null

    @ColumnInfo(name = "middle_image_pb")
    var middleImagePb: ByteArray? = null

    @ColumnInfo(name = "data_type")
    var dataType: Int = 0

    @KeyName("in_offline_pool")
    @ColumnInfo(name = "in_offline_pool")
    var inOfflinePool: Boolean = false

    /**
     * A subclass override supplies the key used the first time key is read while nothing has been
     * assigned.
     */
    open fun buildKey(): String {
        return ""
    }
}
