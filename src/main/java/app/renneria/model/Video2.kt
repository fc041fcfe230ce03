package app.renneria.model

import com.android.community.supreme.generated.Common
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Describes one page video through its Gson keys and converts it into the Common.VideoInfo
 * protobuf.
 */
class Video2 : Serializable {
    @SerializedName("duration")
    var duration: Double = 0.0

    @SerializedName("url")
    var url: String = ""

    @SerializedName("vid")
    var vid: String = ""

    /**
     * Copies url, duration and vid unchanged.
     */
    fun toProto(): Common.VideoInfo {
        return Common.VideoInfo.newBuilder().apply {
            url = this@Video2.url
            duration = this@Video2.duration
            vid = this@Video2.vid
        }.build()
    }
}
