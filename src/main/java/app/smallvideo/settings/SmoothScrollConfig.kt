/*
 * Settings model for smooth scrolling, read from a JSON string: to() parses it into this same
 * instance, setting enabled from "enable" and durationSeconds from "time", and returns it.
 */
package app.smallvideo.settings

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import org.json.JSONException
import org.json.JSONObject

class SmoothScrollConfig : ITypeConverter<SmoothScrollConfig>, IDefaultValueProvider<SmoothScrollConfig> {
    /**
     * 持续时间
     */
    @JvmField
    @SettingsField
    var durationSeconds: Int = 0

    /**
     * 是否启用
     */
    @JvmField
    @SettingsField
    var enabled: Boolean = false

    /**
     * A valid object without "time" yields 600, but an unparsable string throws before any
     * assignment, leaving the previous values, which are 0 and false on a fresh instance.
     */
    fun fromJson(json: String): SmoothScrollConfig {
        try {
            val jsonObj = JSONObject(json)

            enabled = jsonObj.optBoolean("enable", false)
            durationSeconds = jsonObj.optInt("time", 600)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return this
    }

    /**
     * The default provider returns a fresh instance with durationSeconds 0 and enabled false, not
     * the 600 used by parsing.
     */
    override fun create(): SmoothScrollConfig {
        return SmoothScrollConfig()
    }

    override fun from(value: SmoothScrollConfig): String = ""
    override fun to(json: String): SmoothScrollConfig {
        return fromJson(json)
    }
}
