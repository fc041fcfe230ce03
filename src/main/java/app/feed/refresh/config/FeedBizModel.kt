/*
 * Settings model holding a single feed loading-detection interval, together with a default
 * provider and a converter that builds the model from a JSON string. The converter starts from
 * defaults, clamps the interval to at least 7 and keeps defaults on malformed input; the reverse
 * direction returns null.
 */
package app.feed.refresh.config

import android.util.Log
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import org.json.JSONObject

class FeedBizModel : IDefaultValueProvider<FeedBizModel> {
    @SettingsField
    var loadingDetectionInterval: Int = 15
    override fun create(): FeedBizModel = FeedBizModel()
    override fun toString() = "FeedBizModel{" +
            "loadingDetectionInterval=" + loadingDetectionInterval +
            '}';

    class FeedBizModelConverter : ITypeConverter<FeedBizModel> {
        override fun to(json: String): FeedBizModel {
            val model = FeedBizModel()
            try {
                val jsonObject = JSONObject(json)
                // A missing or non-numeric key keeps the default 15; a configured 3 becomes 7, and
                // 20 stays 20.
                model.loadingDetectionInterval = Math.max(jsonObject.optInt("loading_detection_interval", model.loadingDetectionInterval), 7)
            } catch (ex: Exception) {
                // Parsing fails inside the JSONObject constructor before any assignment, so the
                // model returned after this log still holds all defaults.
                Log.e("FeedBizModel", "convert error, json:" + json, ex)
            }
            return model
        }

        override fun from(value: FeedBizModel?): String? = null
    }
}
