package comment.cell

import com.google.gson.annotations.SerializedName

/**
 * One page of tab comments. Pinned comments arrive separately in stick_comments.
 */
class CommentPage {
    @SerializedName("offset")
    private var offset: Long = 0L

    @SerializedName("total_number")
    private var totalNumber: Long = 0L

    @SerializedName("has_more")
    private var hasMore: Boolean = false

    /**
     * Defaults to -1 when the key is absent, but it has no getter.
     */
    @SerializedName("err_no")
    private val errNo: Int = -1

    @SerializedName("message")
    private val message: String = ""

    /**
     * Both lists are empty when their keys are absent.
     */
    @SerializedName("data")
    private val data: List<CommentListItem> = mutableListOf()

    @SerializedName("stick_comments")
    private val stickComments: List<CommentListItem> = mutableListOf()

    fun getData(): List<CommentListItem> {
        return data
    }

    fun isHasMore(): Boolean {
        return hasMore
    }

    /**
     * The offset to send for the next page; use it while isHasMore is true.
     */
    fun getOffset(): Long {
        return offset
    }

    fun getStickComments(): List<CommentListItem> {
        return stickComments
    }

    fun getTotalNumber(): Long {
        return totalNumber
    }
}
