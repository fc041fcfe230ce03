/*
 * Holds the publish content that Gson maps to the snake_case JSON keys named by each
 * SerializedName. modified and textLength are private, so only serialization reaches them.
 */
package app.publish.model

import app.publish.result2.UploadedImage
import com.google.gson.annotations.SerializedName

open class ContentBean {
    @SerializedName("image_list")
    var imageList: MutableList<UploadedImage> = mutableListOf()

    @SerializedName("title")
    var title: String = ""

     @SerializedName("content")
     var content: String = ""

     @SerializedName("text_content")
     var textContent: String=""

     @SerializedName("is_modified")
     private var modified: Boolean = false

     @SerializedName("text_length")
    private var textLength: Int = 0
}
