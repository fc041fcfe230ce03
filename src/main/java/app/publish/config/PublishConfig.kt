/*
 * Publish settings that Gson fills from the named JSON keys. Defaults stay when a key is missing,
 * and the private setters keep outside code from reassigning them.
 */
package app.publish.config

import com.google.gson.annotations.SerializedName

class PublishConfig {

    @SerializedName("risk_schema_list")
    private val riskSchemaList: List<String> = ArrayList()

    /**
     * 控制是否支持发布
     */
    @SerializedName("allow_publish")
    var allowPublish = true
        private set

    /**
     * 控制帖子图片上传大小
     */
    @SerializedName("max_image_size")
    var maxImageSize = 20
        private set

}
