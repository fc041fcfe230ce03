/*
 * Envelope of a reply list response; component1 lets a caller write val (data) = envelope to get
 * the page payload.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentListEnvelope {
    @SerializedName("message")
    private val message: String = ""

    @SerializedName("data")
    private val data: CommentListData = CommentListData()

    fun getData(): CommentListData {
        return data
    }

    /** The page payload, for destructuring. */
    operator fun component1(): CommentListData = data

    fun getMessage(): String {
        return message
    }
}
