/*
 * Serializable source record read through Gson names; ids default to 0, and description and
 * openUrl default to empty strings.
 */
package com.bytedance.components.comment.model.basemodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
class Source : Serializable {

    @SerializedName("group_id")
    var groupId: Long = 0L

    @SerializedName("item_id")
    var itemId: Long = 0L

    @SerializedName("description")
    var description = ""

    @SerializedName("open_url")
    var openUrl = ""

}
