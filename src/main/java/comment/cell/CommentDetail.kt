/*
 * Detail payload whose getComment gives the parsed reply; id and log_pb are parsed but have no
 * getter.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentDetail {
    @SerializedName("id")
    private var id: Long = 0L

    @SerializedName("comment")
    private val comment: CommentReply = CommentReply()

    @SerializedName("log_pb")
    private val logPb: Map<String, String> = emptyMap()

    fun getComment(): CommentReply {
        return comment
    }
}
