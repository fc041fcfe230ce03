package comment.cell

import account.login.UserService
import app.cache.image.GsonProvider
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Shared comment fields. Gson fills them from a no-arg instance, so these defaults apply to absent
 * keys.
 */
open class CommentBase2 {
    @SerializedName("id")
    var id: Long = 0L

    @SerializedName("create_time")
    var createTime: Long = 0L

    @SerializedName("is_owner")
    private var owner: Boolean = false

    @SerializedName("delete")
    private var deleteFlag: Int = 0

    @SerializedName("user")
    private var profile: UserProfile? = null

    @SerializedName("user_id")
    private var userId: Long = 0L

    @SerializedName("user_name")
    private var userName: String = ""

    @SerializedName("user_profile_image_url")
    private var userProfileImageUrl: String = ""

    @SerializedName("author_badge")
    private var authorBadge: List<CommentTag>? = null

    @SerializedName("text")
    var text: String = ""

    /** The comment's id, under the name the comment pages read it by. */
    val commentId: Long
        get() = id

    /** The comment's text, under the name the comment views read it by. */
    val content: String
        get() = text

    @SerializedName("content_rich_span")
    private var contentRichSpan: String? = null

    /**
     * Filled lazily by getRichSpan from contentRichSpan.
     */
    @Expose(deserialize = false, serialize = false)
    var richSpanCache: ContentRichSpan? = null

    /**
     * Parsed but not exposed.
     */
    @SerializedName("group")
    private var group: CommentGroup = CommentGroup()

    @SerializedName("log_pb")
    var logPb: HashMap<String, String> = HashMap()

    @SerializedName("comment_badge")
    var commentBadge: MutableList<TagUrlHolder> = mutableListOf()

    /**
     * contentRichSpan is a JSON string parsed at most once and then cached. A missing string
     * yields an empty ContentRichSpan, never null.
     */
    val richSpan: ContentRichSpan get() {
        if (richSpanCache == null) {
            richSpanCache = contentRichSpan?.let {
                GsonProvider.gson().fromJson(it, ContentRichSpan::class.java)
            } ?: ContentRichSpan()
        }
        return richSpanCache!!
    }



    /**
     * Equality covers id, delete flag, text and the raw rich span string only. User, time and badges
     * are ignored.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is CommentBase2 && id == other.id && deleteFlag == other.deleteFlag &&
            text == other.text && contentRichSpan == other.contentRichSpan
        ) {
            return true
        }
        return false
    }



    /**
     * When no "user" object is sent, a profile is built from the flat user fields and cached.
     * Setting a profile replaces the cached one.
     */
    var user: UserProfile
        get() {
            if (profile == null) {
                profile = UserProfile(
                    userId = userId,
                    name = userName,
                    userProfileImageUrl = userProfileImageUrl,
                    badge = authorBadge ?: emptyList()
                )
            }
            return profile!!
        }
        set(value) {
            profile = value
        }

    /**
     * Hashes the same fields as equals. The id is folded like Long.hashCode; for example id 2^32+2
     * gives 1 xor (2^32+2), whose low 32 bits are 3.
     */
    override fun hashCode(): Int {
        return (((id xor (id ushr 32)).toInt() * 31 + deleteFlag) * 31 +
            text.hashCode()) * 31 + (contentRichSpan?.hashCode() ?: 0)
    }

    fun isOwner(): Boolean {
        // May build the user profile as a side effect. Compares against the currently logged-in
        // user's id.
        return user.userId == UserService.getCurrentUser().userId
    }

    /**
     * Only a flag value of 1 counts as deleted.
     */
    val isDeleted: Boolean get() {
        return deleteFlag == 1
    }




}
