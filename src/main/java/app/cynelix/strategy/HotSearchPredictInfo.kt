/*
 * Hot-search predict config parsed by Gson; each property maps to the JSON key named in
 * SerializedName.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

data class HotSearchPredictInfo(@SerializedName("enable") val enable: Boolean = true, @SerializedName("enableReport") private val enableReport: Boolean = false)
