/*
 * Room entity mapping each row of the tiktok_video_cache table, keyed by item id, to a stored
 * local path plus width and height.
 */
package com.bytedance.news.module.tiktok.api.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tiktok_video_cache")
class TiktokVideoCache(
    @ColumnInfo(name = "item_id")
    @PrimaryKey
    var itemId: Long = 0,
    @ColumnInfo(name = "local_path") var localPath: String? = "",
    @ColumnInfo(name = "width") var width: Int = 0,
    @ColumnInfo(name = "height") var height: Int = 0
)
