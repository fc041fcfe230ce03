/*
 * Maps a JSON object with string key and path onto two private fields, both defaulting to empty;
 * only key has a getter.
 */
package app.search.config

import com.bytedance.platform.settingsx.annotation.SettingsField
import com.google.gson.annotations.SerializedName

/**
 * 结构：
 * {
 *  "key":"",
 *  "path":""
 * }
 */
internal class KeyPathConfig {

    @SerializedName("key")
    @SettingsField
    private var key = ""

    fun getKey() = key

    @SerializedName("path")
    @SettingsField
    private var path = ""

    override fun toString(): String {
        return "{key:$key,path:$path}"
    }
}
