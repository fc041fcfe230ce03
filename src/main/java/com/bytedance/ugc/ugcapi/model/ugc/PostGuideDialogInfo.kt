/*
 * Holds the contents of a post guide dialog, with each field mapped by Gson from the snake_case
 * key on its annotation.
 */
package com.bytedance.ugc.ugcapi.model.ugc

import com.bytedance.utils.commonutils.keep.SerializableCompat
import com.google.gson.annotations.SerializedName

class PostGuideDialogInfo : SerializableCompat {
    @SerializedName("guide_type")
    var guideType: Int = 0

    @SerializedName("ui_style")
    var uiStyle: Int = 0

    @SerializedName("major_text")
    var majorText: String = ""

    @SerializedName("minor_text")
    var minorText: String = ""

    @SerializedName("privacy_notice")
    var privacyNotice: String = ""

    @SerializedName("button_text")
    var buttonText: String = ""

    @SerializedName("diagram_url")
    var diagramUrl: String = ""

    @SerializedName("diagram_url_night")
    var diagramUrlNight: String = ""

    /**
     * Width and height stay 0 when the JSON omits them.
     */
    @SerializedName("diagram_width")
    var diagramWidth: Int = 0

    @SerializedName("diagram_height")
    var diagramHeight: Int = 0

    @SerializedName("jump_url")
    var jumpUrl: String = ""

    /**
     * The JSON key type is read as a string here, apart from the numeric guide_type in guideType.
     */
    @SerializedName("type")
    var guideTypeStr: String = ""

    @SerializedName("source")
    var source: String = ""
}
