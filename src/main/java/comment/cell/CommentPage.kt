/*
 * Page of comment items as parsed by the tab comment fetch, with pinned items kept apart in
 * stick_comments and paging given by offset and has_more.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentPage {
    @SerializedName("offset")
    var offset: Long = 0L

    @SerializedName("total_number")
    var totalNumber: Long = 0L

    @SerializedName("has_more")
    private var hasMore: Boolean = false

    /**
     * Defaults to -1 when the key is absent, unlike the other envelopes here, which default to 0.
     */
    @SerializedName("err_no")
    private val errNo: Int = -1

    @SerializedName("message")
    private val message: String = ""

    @SerializedName("data")
    val data: List<CommentListItem> = mutableListOf()

    @SerializedName("stick_comments")
    private val stickComments: List<CommentListItem> = mutableListOf()


    fun isHasMore(): Boolean {
        return hasMore
    }


    fun getStickComments(): List<CommentListItem> {
        return stickComments
    }

}
