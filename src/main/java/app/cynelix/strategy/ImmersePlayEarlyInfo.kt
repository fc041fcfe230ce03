/*
 * Config for early immersive playback, parsed by Gson; both flags default to false when the class
 * is built without arguments.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

data class ImmersePlayEarlyInfo(@SerializedName("immersePlayEarly") val immersePlayEarly: Boolean = false, @SerializedName("enableReport") private val enableReport: Boolean = false)
