/*
 * Adds temporary videos and their paths to media info, under fixed Gson keys.
 */
package app.link.upload

import com.google.gson.annotations.SerializedName

class TempMediaInfo : mediaconfig.MediaInfo() {
    @SerializedName("tempVideos")
    private var tempVideos: List<mediaconfig.VideoInfo2>? = null

    @SerializedName("tempVideoPaths")
    private var tempVideoPaths: List<String>? = null
}
