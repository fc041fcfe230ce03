package comment.cell

import com.google.gson.annotations.SerializedName

/**
 * Comment badge entry. Its fields are written only by Gson and have no getters.
 */
class TagUrlHolder {
    @SerializedName("tag_type")
    private var tagType: Int = 0

    @SerializedName("url")
    private val url: String = ""
}
