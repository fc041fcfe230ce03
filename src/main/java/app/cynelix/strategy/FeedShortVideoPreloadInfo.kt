/*
 * Gson-mapped preload settings; preloadConfig reads the JSON key preloadType, and omitted
 * constructor arguments default to 0, false and -1.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

data class FeedShortVideoPreloadInfo(@SerializedName("preloadType") var preloadConfig: Int = 0,
                                     @SerializedName("enableReport") var enableReport: Boolean = false,
                                     @SerializedName("visiblePercent") var visiblePercent: Int = -1)
