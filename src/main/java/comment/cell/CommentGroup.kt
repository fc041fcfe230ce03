/*
 * Parsed from a comment's "group" object; all four fields are private with no getters, so only
 * Gson touches them.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentGroup {
    @SerializedName("group_id")
    private var groupId: Long = 0L

    @SerializedName("user_id")
    private var userId: Long = 0L

    @SerializedName("user_name")
    private val userName: String = ""

    @SerializedName("title")
    private val title: String = ""

}
