/*
 * One page of replies parsed from a list response's "data" object, with the offset, total count
 * and has_more flag exposed by getters for paging.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentListData {
    @SerializedName("offset")
    private var offset: Long = 0L

    @SerializedName("total_count")
    private var totalCount: Long = 0L

    @SerializedName("has_more")
    private var hasMore: Boolean = false

    @SerializedName("log_pb")
    private val logPb: Map<String, String> = emptyMap()

    @SerializedName("id")
    private var id: Long = 0L

    /**
     * The JSON key "data" fills this list of replies.
     */
    @SerializedName("data")
    private val comments: MutableList<CommentReply> = mutableListOf()

    fun getLogPb(): Map<String, String> {
        return logPb
    }

    /**
     * Returns the backing list itself rather than a copy.
     */
    fun getComments(): List<CommentReply> {
        return comments
    }

    fun isHasMore(): Boolean {
        return hasMore
    }

    fun getOffset(): Long {
        return offset
    }

    fun getTotalCount(): Long {
        return totalCount
    }
}
