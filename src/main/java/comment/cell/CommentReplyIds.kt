/*
 * Ids returned in a post response's "data" object; every field is private with no getter, so
 * nothing here reads them.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentReplyIds {
    @SerializedName("reply_id")
    private var replyId: Long = 0L

    @SerializedName("dongtai_id")
    private var dongtaiId: Long = 0L

    @SerializedName("comment_id")
    private var commentId: Long = 0L

    @SerializedName("dongtai_comment_id")
    private var dongtaiCommentId: Long = 0L

    @SerializedName("reply_dongtai_id")
    private var replyDongtaiId: Long = 0L
}
