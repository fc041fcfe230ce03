/*
 * Holds the toast style flag and converts it to and from JSON for the settings framework. The
 * default provider returns a config with the flag off, and the converter reads and writes the
 * single is_new_toast_style key.
 */
package toast.config

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import org.json.JSONException
import org.json.JSONObject

class BaseToastConfig {

    /**
     * Defaults to false, matching both the default provider and the converter's fallback.
     */
    @SettingsField
    var isNewToastStyle: Boolean = false

    override fun toString(): String {
        return "BaseToastConfig(isNewToastStyle=$isNewToastStyle)"
    }

    class ToastConfigDefaultProvider : IDefaultValueProvider<BaseToastConfig> {
        override fun create(): BaseToastConfig {
            return BaseToastConfig()
        }
    }

    class ToastConfigConverter : ITypeConverter<BaseToastConfig> {
        override fun to(json: String): BaseToastConfig {
            val config = BaseToastConfig()
            try {
                val jsonObject = JSONObject(json)
                // A missing key gives false. Unparseable JSON is printed and still yields a
                // default config, so parse errors never reach the caller.
                config.isNewToastStyle = jsonObject.optBoolean("is_new_toast_style", false)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            return config
        }

        /**
         * Output is JSON in the shape to() reads.
         */
        override fun from(baseToastConfig: BaseToastConfig): String {
            return JSONObject().put("is_new_toast_style", baseToastConfig.isNewToastStyle).toString()
        }
    }
}
