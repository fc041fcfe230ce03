/*
 * Rich text spans of a comment, holding its links and icon images.
 */
package comment.cell

import app.cache.image.GsonProvider
import com.google.gson.annotations.SerializedName

class ContentRichSpan {
    @SerializedName("links")
    val links: MutableList<RichSpanLink> = mutableListOf()

    @SerializedName("iconImages")
    private val iconImages: MutableList<Any> = mutableListOf()

    /**
     * Returns this object as JSON through GsonProvider rather than a debug string.
     */
    override fun toString(): String {
        return GsonProvider.gson().toJson(this)
    }
}
