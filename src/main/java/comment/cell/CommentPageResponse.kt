package comment.cell

import com.google.gson.annotations.SerializedName

/**
 * errno defaults to -1 when the key is absent. groupId and message are parsed but not exposed.
 */
class CommentPageResponse {
    @SerializedName("errno")
    private val errno: Int = -1

    @SerializedName("message")
    private val message: String = ""

    @SerializedName("group_id")
    private var groupId: Long = 0L

    @SerializedName("data")
    val data: CommentCell2 = CommentCell2()

    /** The errno under the name the comment poster reads it by; 0 is success. */
    val statusCode: Int
        get() = errno

    fun getErrno(): Int {
        return errno
    }
}
