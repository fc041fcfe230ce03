package app.renneria.model

import app.community.util.toPbImage
import app.image.task.ImageInfo2
import com.android.community.supreme.generated.Web
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Author : Serializable {
    @SerializedName("name")
    var name: String = ""

    @SerializedName("avatar")
    var avatar: ImageInfo2 = ImageInfo2()

    /** The author text shown on a link card: the name, blank when unknown. */
    fun selected(): String = name

    fun toProto(): Web.WebAuthor {
        return Web.WebAuthor.newBuilder().apply {
            // Inside apply the bare names refer to the builder, so this@Author picks the model
            // fields.
            name = this@Author.name
            avatar = this@Author.avatar.toPbImage()
        }.build()
    }
}
