/*
 * Gson-mapped video description with a non-null path, a nullable poster and extra string, a Long
 * duration, and integer width and height. Every field is private and named in JSON by its
 * annotation.
 */
package mediaconfig

import com.google.gson.annotations.SerializedName

class VideoInfo2(@SerializedName("path") private val path: String, @SerializedName("poster") private val poster: String?,
                 @SerializedName("duration") private val duration: Long,
                 @SerializedName("width") private val width: Int,
                 @SerializedName("height") private val height: Int,
                 @SerializedName("extra") private val extra: String?)
