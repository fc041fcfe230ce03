/*
 * Maps one row of the Room table article_detail to a mutable object, with each property bound to a
 * named column.
 */
package com.bytedance.android.ttdocker.article

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * A row is identified by the pair of group_id and item_id, so two rows may share either value but
 * not both.
 */
@Entity(tableName = "article_detail", primaryKeys = ["group_id", "item_id"])
class ArticleDetailEntity {

    /**
     * Non-null Long and Int properties become NOT NULL columns and start at 0, while String?
     * properties allow null.
     */
    @ColumnInfo(name = "group_id")
    var groupId: Long = 0
    @ColumnInfo(name = "item_id")
    var itemId: Long = 0
    @ColumnInfo(name = "aggr_type")
    var aggrType: Int = 0
    @ColumnInfo(name = "content")
    var content: String? = null
    /**
     * The *_json columns are stored as plain text, and this entity never parses them.
     */
    @ColumnInfo(name = "thumb_image_json")
    var thumbImageJson: String? = null
    @ColumnInfo(name = "title_image_json")
    var titleImageJson: String? = null
    @ColumnInfo(name = "webp_image_detail_json")
    var webpImageDetail: String? = null
    @ColumnInfo(name = "image_detail_json")
    var imageDetailJson: String? = null
    @ColumnInfo(name = "webp_thumb_image_json")
    var webpThumbImage: String? = null
    @ColumnInfo(name = "ext_json")
    var extraJson: String? = null
    @ColumnInfo(name = "serial_data_json")
    var serialDataJson: String? = null
    @ColumnInfo(name = "timestamp")
    var timestamp: Long = 0
    @ColumnInfo(name = "content_hash")
    var contentHash: String? = null
    @ColumnInfo(name = "cache_token")
    var cacheToken: String? = null
    @ColumnInfo(name = "expire_seconds")
    var expireSeconds: Long = 0
    @ColumnInfo(name = "cell_index")
    var cellIndex: Long = 0
    @ColumnInfo(name = "trans_to_native")
    var transToNative: Int = 0
    @ColumnInfo(name = "article_version")
    var articleVersion: Int = 0
}
