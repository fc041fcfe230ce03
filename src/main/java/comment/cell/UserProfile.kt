package comment.cell

import com.google.gson.annotations.SerializedName

class UserProfile(
    @SerializedName("user_id")
    var userId: Long = 0,

    @SerializedName("name")
    val name: String = "",

    @SerializedName("avatar_url")
    var userProfileImageUrl: String = "",

    @SerializedName("author_badge")
    val badge: List<comment.cell.CommentTag> = emptyList()
) {

    @SerializedName("description")
    private val description: String = ""

    @SerializedName("screen_name")
    private val screenName: String = ""

    /** The author's badges, as the comment views read them (tag type 1 is the group owner). */
    val tags: List<comment.cell.CommentTag>
        get() = badge

    /**
     * Falls back to screenName when name is empty; returns an empty string if both are empty.
     */
    val displayName: String
        get() {
            return if (name.isNotEmpty()) name else screenName
        }

    /** The avatar's url, under the name the comment views read it by. */
    val avatarUrl: String
        get() = userProfileImageUrl

}
