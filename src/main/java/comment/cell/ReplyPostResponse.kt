package comment.cell

import com.google.gson.annotations.SerializedName

/**
 * The answer to posting a reply: the error number, the message and the new reply.
 */
class ReplyPostResponse {
    @SerializedName("err_no")
    private var errNo: Int = 0

    @SerializedName("message")
    private val message: String = ""

    @SerializedName("data")
    val data: ReplyPostData = ReplyPostData()

    fun getErrNo(): Int {
        return errNo
    }
}

/** The reply the server made of the posted text. */
class ReplyPostData {
    @SerializedName("reply")
    val reply: CommentReply = CommentReply()
}
