package app.renneria.model

import app.community.util.toPbImage
import app.image.task.ImageInfo2
import com.android.community.supreme.generated.Web
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Holds a fetched web page's preview data: its link, text, images, author, timing, security flags,
 * videos and an extra id. Gson fills it through the SerializedName keys. It is converted to and
 * from the Web.Renneria protobuf. Author, SecurityPolicy, Video2 and RenneRiaExtra each supply
 * their own converters, and the proto getter relies on them.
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

    /** The protobuf form, the inverse of Web.Renneria.toRenneRiaJSONObject. */
    val proto: Web.Renneria
        get() = Web.Renneria.newBuilder().also {
            it.link = link
            it.title = title
            // Each ImageInfo2 is converted in list order. An empty list gives no entries.
            it.addAllImageList(imageList.map { image -> image.toPbImage() })
            it.description = description
            it.content = content
            it.favicon = favicon.toPbImage()
            it.author = author.toProto()
            it.publishTimeParsed = publishTimeParsed
            it.publishTime = publishTime
            it.securityPolicy = securityPolicy.toProto()
            it.addAllVideos(videos.map { video -> video.toProto() })
            it.domain = domain
            // Here ttGid goes from string back to a number. Text that is not numeric is sent as 0.
            it.renneriaExtra = renneRiaExtra.toProto()
        }.build()
}
