package app.renneria.model

import app.image.task.ImageInfo2
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson model of page metadata; keys come from SerializedName, and every field starts with a
 * non-null default.
 */
class RenneRia : Serializable {
    private val serialVersionUID: Long = 243412399914598687L

    @SerializedName("link")
    var link: String = ""

    @SerializedName("title")
    var title: String = ""

    /**
     * toRenneRiaJSONObject appends to this list in place, including the favicon fallback, so it
     * must stay mutable.
     */
    @SerializedName("image_list")
    var imageList: MutableList<ImageInfo2> = mutableListOf()

    @SerializedName("favicon")
    var favicon: ImageInfo2 = ImageInfo2()

    @SerializedName("description")
    var description: String = ""

    @SerializedName("content")
    var content: String = ""

    @SerializedName("author")
    var author: Author = Author()

    @SerializedName("publish_time")
    var publishTime: String = ""

    @SerializedName("publish_time_parsed")
    var publishTimeParsed: Long = 0L

    @SerializedName("security_policy")
    var securityPolicy: SecurityPolicy = SecurityPolicy()

    @SerializedName("videos")
    var videos: List<Video2> = listOf()

    @SerializedName("domain")
    var domain: String = ""

    @SerializedName("renneria_extra")
    var renneRiaExtra: RenneRiaExtra = RenneRiaExtra()
}
