/*
 * Value holder for a preload's leftDuration and size, with Gson names matching the property names;
 * equality, hashing and text form all use both fields.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

/**
 * 预加载状态
 */
class VideoPreloadState(
    @SerializedName("leftDuration") private var leftDuration: Int = 0,
    @SerializedName("size") private var size: Int = 1
) {
    fun getSize(): Int {
        return size
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoPreloadState) return false

        if (leftDuration != other.leftDuration) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = leftDuration
        // Standard 31-multiplier combination: leftDuration 2 and size 3 give 2*31+3 = 65.
        result = 31 * result + size
        return result
    }

    override fun toString(): String {
        return "VideoPreload(leftDuration=$leftDuration, size=$size)"
    }

}
