/*
 * Gson-mapped offline pool settings. The JSON key isBusy fills busy, and toString prints it under
 * that key.
 */
package app.cynelix.strategy

import com.google.gson.annotations.SerializedName

data class OfflinePoolInfo(
    @SerializedName("isBusy") var busy: Boolean = false,
    @SerializedName("enableReport") var enableReport: Boolean = false
) {
    override fun toString(): String {
        return "OfflinePoolInfo(isBusy=$busy, enableReport=$enableReport)"
    }
}
