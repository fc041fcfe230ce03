/*
 * Data holder that Gson fills from the JSON keys can_boost, reason and goto_schema; fields start
 * as false and empty strings.
 */
package app.cache.field

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class BoostInfo {
    @SerializedName("can_boost")
    @JvmField
    var canBoost: Boolean = false

    @SerializedName("reason")
    @JvmField
    var reason: String? = ""

    @SerializedName("goto_schema")
    @JvmField
    var gotoSchema: String? = ""
}
