/*
 * Holds the auto-play guide settings, built from a JSON string. TikTokProGuideConfigConverter.to
 * makes a fresh instance and fills it with updateFromJson, returning null for null input or for
 * JSON that doesn't parse. The default provider returns an instance with only its field
 * initializers. updateFromJson reads the scalar keys before the detail-type array, because
 * old-format array entries copy autoPlayCountPerContext and need its parsed value.
 */
package app.deeplink

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap

class AutoPlayGuideSettings {
    @SettingsField
    @JvmField
    var userSideAutoPlayGuideEnable = false
    @SettingsField
    @JvmField
    var adSideAutoPlayGuideEnable = false
    @SettingsField
    @JvmField
    var autoPlayCountPerContext = 0
    /**
     * The initializers 42 and 30 equal the fallbacks in updateFromJson, so a missing key and the
     * default provider give the same value.
     */
    @SettingsField
    @JvmField
    var stopAutoPlaySlideCountPerDay = 42
    @SettingsField
    @JvmField
    var autoPlayPeriodOfValidity = 30
    /**
     * Maps a detail type to its per-context count. It isn't a SettingsField and is filled only by
     * updateFromJson.
     */
    @JvmField
    var detailTypeSet: Map<Int, Int> = HashMap()
    @SettingsField
    @JvmField
    var adShopLiveSideAutoPlayGuideEnable = true
    class TikTokProGuideConfigConverter : ITypeConverter<AutoPlayGuideSettings> {
        override fun to(json: String?): AutoPlayGuideSettings? {
            return json?.let {
                try {
                    AutoPlayGuideSettings().apply {
                        updateFromJson(JSONObject(json))
                    }
                } catch (e: JSONException) {
                    null
                }
            }
        }

        override fun from(tabPreFetchSettings: AutoPlayGuideSettings?): String? {
            return null
        }
    }

    class TikTokProGuideConfigDefaultProvider : IDefaultValueProvider<Any> {
        override fun create(): Any {
            return AutoPlayGuideSettings()
        }
    }

    fun updateFromJson(jsonObject: JSONObject) {
        userSideAutoPlayGuideEnable =
            jsonObject.optBoolean("user_side_auto_play_guide_enable", false)
        adSideAutoPlayGuideEnable = jsonObject.optBoolean("ad_side_auto_play_guide_enable", false)
        autoPlayCountPerContext = jsonObject.optInt("auto_play_count_per_context", 0)
        stopAutoPlaySlideCountPerDay = jsonObject.optInt("stop_auto_play_slide_count_per_day", 42)
        autoPlayPeriodOfValidity = jsonObject.optInt("auto_play_period_of_validity", 30)
        adShopLiveSideAutoPlayGuideEnable =
            jsonObject.optBoolean("ad_shop_live_side_auto_play_guide_enable", true)
        val map = HashMap<Int, Int>()
        //兼容 [1,2,3] 老格式
        //and [[1,2],[2,3]] 新格式 ,[Int,PerContext]
        val jsonArray = jsonObject.optJSONArray("user_side_auto_play_guide_detail_type_set")
        jsonArray?.let {
            for (i in 0 until jsonArray.length()) {
                // Entries that are neither an Int nor a nested array are skipped, and a repeated
                // type keeps the last value seen: with autoPlayCountPerContext 2, [4,[5,6],[4,1]]
                // gives {4=1, 5=6}.
                when (val item = jsonArray.opt(i)) {
                    is Int -> {
                        // 老格式没有周期 默认使用 autoPlayCountPerContext，至少保证有PlayKey
                        map[item] = autoPlayCountPerContext
                    }
                    is JSONArray -> {
                        // optInt gives 0 for a missing or non-numeric first element, so [], [0,5]
                        // and ["x",1] add nothing; a missing second element, as in [7], stores 7
                        // with 0.
                        val type = item.optInt(0)
                        if (type != 0) {
                            val perContext = item.optInt(1)
                            map[type] = perContext
                        }
                    }
                }
            }
            if (map.isNotEmpty()) {
                //保证有值才修改集合，否则初始化使用默认集合
                detailTypeSet = map
            }
        }
    }
}
