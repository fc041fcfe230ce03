/*
 * Holds main-tab prefetch settings, built from a JSON string. TikTokMainTabConfigConverter.to
 * returns null for null input, but when the JSON doesn't parse it returns an instance with the
 * initializer values instead of null.
 */
package app.deeplink

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import org.json.JSONException
import org.json.JSONObject

class TabPreFetchSettings {

    @SettingsField
    @JvmField
    var canPreFetchMainTab = false
    /**
     * In milliseconds, 20 * 60 * 1000 = 1,200,000, which is twenty minutes. The same figure is the
     * fallback when pre_fetch_interval_time is missing.
     */
    @SettingsField
    @JvmField
    var preFetchIntervalTime = 20 * 60 * 1000L
    @SettingsField
    @JvmField
    var preFetchOnce = false

    class TikTokMainTabConfigConverter : ITypeConverter<TabPreFetchSettings> {
        override fun to(json: String?): TabPreFetchSettings? {
            return json?.let {
                try {
                    TabPreFetchSettings().apply {
                        val jsonObject = JSONObject(json)
                        // The result is discarded, so this key has no effect on the instance.
                        jsonObject.optBoolean("huoshan_tab_play")//not used
                        // optBoolean without a fallback gives false for a missing key, matching
                        // the initializer.
                        canPreFetchMainTab = jsonObject.optBoolean("is_can_pre_fetch_main_tab")
                        preFetchIntervalTime = jsonObject.optLong("pre_fetch_interval_time", 20* 60 * 1000L)
                        preFetchOnce = jsonObject.optBoolean("pre_fetch_once")
                    }
                } catch (e: JSONException) {
                    TabPreFetchSettings()
                }
            }
        }

        override fun from(tabPreFetchSettings: TabPreFetchSettings?): String? {
            return null
        }

    }

    class TikTokMainTabConfigDefaultProvider : IDefaultValueProvider<Any>{
        override fun create(): Any {
            return TabPreFetchSettings()
        }

    }
}
