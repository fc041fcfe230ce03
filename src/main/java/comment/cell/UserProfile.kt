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

    /**
     * Falls back to screenName when name is empty; returns an empty string if both are empty.
     */
    fun getDisplayName(): String {
        return if (name.isNotEmpty()) name else screenName
    }

}
