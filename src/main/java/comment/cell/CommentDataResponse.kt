/*
 * Envelope for a single comment cell; when "data" is absent, getData returns an empty
 * CommentCell2.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentDataResponse {
    @SerializedName("err_no")
    private var errNo: Int = 0

    @SerializedName("message")
    private val message: String = ""

    @SerializedName("data")
    private val data: CommentCell2 = CommentCell2()

    fun getData(): CommentCell2 {
        return data
    }
}
