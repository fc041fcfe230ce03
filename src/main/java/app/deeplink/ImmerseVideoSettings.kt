/*
 * Holds immersive short-video settings, built from a JSON string.
 * SmallShortVideoConfigConverter.to fills a fresh instance through updateFromJson and returns null
 * for null input or for JSON that doesn't parse. The default provider returns the field
 * initializers, which match the fallbacks in updateFromJson, so absent keys and defaults agree.
 */
package app.deeplink

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import org.json.JSONException
import org.json.JSONObject

class ImmerseVideoSettings  {

    @SettingsField
    @JvmField
    var shortVideoEnabled = true


    @SettingsField
    @JvmField
    var smallShortCategory = "tt_video_immerse"

    @SettingsField
    @JvmField
    var fullscreenEnabled = true

    @SettingsField
    @JvmField
    var fastPlayEnabled = false

    @SettingsField
    @JvmField
    var tiktokInnerVerticalStyle = 1

    /** 1 shows the landscape (full-screen) icon on a small-video page. */
    @SettingsField
    @JvmField
    var landscapeIconMode = 0

    class SmallShortVideoConfigDefaultProvider : IDefaultValueProvider<Any> {
        override fun create(): Any  = ImmerseVideoSettings()
    }

    class SmallShortVideoConfigConverter : ITypeConverter<ImmerseVideoSettings> {
        override fun to(json: String?): ImmerseVideoSettings? {
            if (json != null) {
                 try {
                     val jsonObj = JSONObject(json);
                     val model = ImmerseVideoSettings()
                     model.updateFromJson(jsonObj)
                     // The parse exception is dropped, so control falls through to the null
                     // return.
                     return model
                 }catch (e: JSONException) {

                 }
            }
            return null;
        }

        override fun from(o: ImmerseVideoSettings?): String? = null
    }

    fun updateFromJson(jsonObject: JSONObject)
    {
        // The flag is stored as an int and is true only when it equals 1: 0 or 2 gives false, and
        // a missing key falls back to 1, giving true.
        shortVideoEnabled = jsonObject.optInt("click_enter_small_video",1) == 1
        smallShortCategory = jsonObject.optString("small_short_category", "tt_video_immerse")
        fullscreenEnabled = jsonObject.optInt("fullscreen_enabled",1) == 1
        // Unlike the int-coded flags, this key is read as a JSON boolean.
        fastPlayEnabled = jsonObject.optBoolean("fast_play_enabled", false)
        tiktokInnerVerticalStyle = jsonObject.optInt("tt_tiktok_inner_vertical_style", 1);
        landscapeIconMode = jsonObject.optInt("landscape_icon_mode", 0)
    }
}
