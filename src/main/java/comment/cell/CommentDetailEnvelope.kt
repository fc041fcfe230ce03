/*
 * Envelope for a comment detail response, giving the payload, the message and the error alert,
 * each empty rather than null when its key is absent.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentDetailEnvelope {
    @SerializedName("message")
    private val message: String = ""

    @SerializedName("err_alert")
    private val errAlert: ErrorAlert = ErrorAlert()

    @SerializedName("data")
    private val data: CommentDetail = CommentDetail()

    fun getData(): CommentDetail {
        return data
    }

    fun getErrAlert(): ErrorAlert {
        return errAlert
    }

    fun getMessage(): String {
        return message
    }
}
