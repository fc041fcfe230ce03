/*
 * Author badge entry; only tag_type is readable, which CommentReply's role label checks.
 */
package comment.cell

import com.google.gson.annotations.SerializedName

class CommentTag {
    @SerializedName("url")
    private val url: String = ""

    @SerializedName("tag_type")
    var tagType: Int = 0

}
