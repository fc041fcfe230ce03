/*
 * Gson-mapped preload type and report flag. The no-arg constructor gives type 0 with reporting
 * off.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

data class FeedPreloadInfo(
    @SerializedName("preloadType")
    val preloadType: Int,
    @SerializedName("enableReport")
    val enableReport: Boolean
) {
    constructor() : this(0, false)
}
