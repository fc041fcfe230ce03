/*
 * Holds the Lynx settings for small video, read from JSON by LynxConfigConverter, with
 * LynxConfigProvider supplying the default instance. Each field starts null or false.
 */
package app.settings

import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import com.bytedance.smallvideo.api.ITLogService

import org.json.JSONException
import org.json.JSONObject

class SmallVideoLynxConfig {

    @SettingsField
    var lynxBgmUrl: String? = null

    @SettingsField
    var canRequestDiggQues = false

    @SettingsField
    var canRequestFollowQues = false

    /**
     * Example output: SmallVideoLynxConfig(lynxBGMUrl=null, isCanRequestDiggQues=false,
     * isCanRequestFollowQues=false) for a default instance.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("SmallVideoLynxConfig(").append("lynxBGMUrl=").append(
            lynxBgmUrl
        ).append(", ").append(
            "isCanRequestDiggQues=").append(
            canRequestDiggQues
        ).append(", ").append(
                "isCanRequestFollowQues=").append(canRequestFollowQues)
        sb.append(')')
        return sb.toString()
    }


    class LynxConfigConverter : ITypeConverter<SmallVideoLynxConfig> {
        override fun to(json: String): SmallVideoLynxConfig {
            val sdk = SmallVideoLynxConfig()
            // Only the JSONObject constructor here can throw, so malformed JSON logs an error and
            // returns an instance with all defaults left in place.
            try {
                val jb = JSONObject(json)
                // optString yields an empty string, not null, when the key is missing.
                sdk.lynxBgmUrl = jb.optString("lynx_bgm_url")
                // Both flags stay false unless the JSON holds true for their key.
                sdk.canRequestDiggQues = jb.optBoolean("is_can_request_when_digg", false)
                sdk.canRequestFollowQues = jb.optBoolean("is_can_request_when_follow", false)
            } catch (e: JSONException) {
                ServiceManager.getService(ITLogService::class.java).e("SmallVideoLynxConfig settings error", e.message)
            }
            return sdk
        }

        override fun from(smallVideoLynxConfig: SmallVideoLynxConfig): String? {
            return null
        }

    }

    class LynxConfigProvider : IDefaultValueProvider<SmallVideoLynxConfig> {
        /**
         * Returns a fresh instance each call: url null, both request flags false.
         */
        override fun create(): SmallVideoLynxConfig {
            return SmallVideoLynxConfig()
        }
    }
}
