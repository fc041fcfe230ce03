/*
 * Result of posting a comment; only errno is exposed, while message, comment_id and the reply ids
 * are parsed but unread.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentPostResponse {
    @SerializedName("errno")
    private var errno: Int = 0

    @SerializedName("message")
    private val message: String = ""

    @SerializedName("comment_id")
    private var commentId: Long = 0L

    @SerializedName("data")
    private val data: CommentReplyIds = CommentReplyIds()

    fun getErrno(): Int {
        return errno
    }
}
