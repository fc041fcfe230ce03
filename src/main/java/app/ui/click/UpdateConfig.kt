/*
 * Holds the app-update settings that Gson fills from the JSON keys named in each annotation; a key
 * missing from the JSON keeps its constructor default.
 */
package app.ui.click

import com.google.gson.annotations.SerializedName

class UpdateConfig(
    @SerializedName("should_update")
    val shouldUpdate: Boolean = false,
    @SerializedName("is_force_update")
    val isForceUpdate: Boolean = false,
    //apk url
    @SerializedName("update_url")
    val updateUrl: String = "",
    @SerializedName("md5")
    val md5: String = "",
    //update text
    @SerializedName("update_text")
    val updateText: String = ""
) {
}
