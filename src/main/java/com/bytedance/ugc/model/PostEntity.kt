/*
 * Maps a post onto the Room table post, keyed by the group_id and item_id pair and indexed on key
 * together with is_user_dislike. It extends SpipeItem with ItemType.TOPIC, so those key and index
 * columns come from the superclass. This class adds scalar columns plus many nested objects that
 * are stored as raw JSON strings.
 */
package com.bytedance.ugc.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.ss.android.model.ItemType
import com.ss.android.model.SpipeItem

@Entity(tableName = "post", primaryKeys = ["group_id", "item_id"],
        indices = [Index(value = arrayOf("key", "is_user_dislike"))])
open class PostEntity @JvmOverloads constructor(groupId: Long = 0) : SpipeItem(ItemType.TOPIC, groupId) {

    @ColumnInfo(name = "comment_schema")
    var commentSchema: String? = null

    @ColumnInfo(name = "create_time")
    var createTime: Long = 0

    @ColumnInfo(name = "comment_time")
    var commentTime: Long = 0

    @ColumnInfo(name = "inner_ui_flag")
    var innerUiFlag = 0

    @ColumnInfo(name = "title")
    var title: String? = null

    @ColumnInfo(name = "content")
    var content: String? = null

    @ColumnInfo(name = "score")
    var score: Float = 0.toFloat()

    @ColumnInfo(name = "schema")
    var schema: String? = null

    @ColumnInfo(name = "display_attach_card")
    var showAttachCard = 0

    // These nullable JSON columns start as empty strings rather than null, so a fresh entity
    // stores "" unless a field is set to null.
    @ColumnInfo(name = "post_large_image_json")
    var largeImageJson: String? = ""

    @ColumnInfo(name = "thumb_image_json")
    var thumbImageJson: String? = ""

    @ColumnInfo(name = "forum_json")
    var forumJson: String? = ""

    @ColumnInfo(name = "user_json")
    var userJson: String? = ""

    @ColumnInfo(name = "friend_digg_list_json")
    var friendDiggListJson: String? = ""

    @ColumnInfo(name = "comments_json")
    var commentsJson: String? = ""

    @ColumnInfo(name = "group_json")
    var groupJson: String? = ""

    @ColumnInfo(name = "position_json")
    var positionJson: String? = ""

    // From here on the columns are non-null Strings, so null can't be assigned to them.
    @ColumnInfo(name = "product_list")
    var productList: String = ""

    @ColumnInfo(name = "attach_card_info")
    var attachCardInfoJson: String = ""

    @ColumnInfo(name = "post_origin_image_json")
    var originImageJson: String = ""

    @ColumnInfo(name = "vote_info")
    var voteInfoJson: String = ""

    @ColumnInfo(name = "video_link_card")
    var videoLinkCardJson: String = ""
}
