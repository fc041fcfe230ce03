/*
 * A top-level comment that adds a reply list and counts to the shared comment fields, with a copy
 * that gets its own list.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentCell2(
    @SerializedName("reply_list")
    var replyList: MutableList<CommentReply> = mutableListOf(),
) : CommentBase2(), Cloneable {

    /**
     * reply_count wins whenever it was sent or set: reply_count 5 with comment_count 9 reads 5,
     * and an absent reply_count reads 9.
     */
    @SerializedName("comment_count")
    var commentCount: Long = 0L
        get() = replyCount ?: field

    @SerializedName("reply_count")
    private var replyCount: Long? = null


    public override fun clone(): Any {
        return (super.clone() as CommentCell2).apply {
            // The new list holds the same reply objects, so adding to one list leaves the other
            // unchanged.
            replyList = mutableListOf<CommentReply>().apply {
                addAll(replyList)
            }
        }
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    fun setReplyCount(value: Long) {
        replyCount = value
    }
}
