/*
 * A reply that can carry the comment it answers.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentReply : CommentBase2() {
    @SerializedName("reply_to_comment")
    var replyToComment: CommentReply? = null

    val roleLabel: String
        get() {
            // Only the first badge is checked; tag type 1 gives the label, else empty.
            return if (user.badge.firstOrNull()?.tagType == 1) "区长" else ""
        }


}
