/*
 * One entry of a comment page, wrapping a CommentCell2 under "comment"; id and cell_type stay
 * private.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentListItem {
    @SerializedName("id")
    private var id: Long = 0L

    @SerializedName("cell_type")
    private var cellType: Int = 0

    @SerializedName("comment")
    val comment: CommentCell2 = CommentCell2()

}
