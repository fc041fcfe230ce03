/*
 * Holds feed delay, scroll and startup request values, built from a JSON string.
 * FeedDelayConfigConverter.to always returns an instance: it assigns each field with JSONObject
 * opt getters, and if the string doesn't parse, the exception is logged and the instance keeps its
 * initializer values. The class also acts as its own default value provider. Its SerializedName
 * keys match the keys the converter reads by hand.
 */
package d.c.f.a.b.delayconfig

import com.bytedance.article.common.monitor.TLog
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

/**
 * create ignores the values of the instance it is called on and returns a new one with the
 * initializers.
 */
class FeedDelayConfig : IDefaultValueProvider<Any>{
    @SerializedName("launch_delay_time")
    var launchDelayTime = 0

    @SerializedName("search_detail_delay_time")
    var searchDetailDelayTime = 0

    @SerializedName("short_video_delay_time")
    var shortVideoDelayTime = 0

    @SerializedName("article_delay_time")
    var articleDelayTime = 0

    @SerializedName("disk_increase_size")
    var diskIncreaseSize = 0

    @SerializedName("feed_degradation_enabled")
    var feedDegradationEnabled = false

    @SerializedName("feed_load_delay_time")
    var feedLoadDelayTime = 0

    @SerializedName("feed_scroll_delay_random_range")
    var feedScrollDelayRandomRange = 0

    @SerializedName("feed_scroll_delay_time")
    var feedScrollDelayTime = 0

    @SerializedName("scroll_dis_reduce")
    var scrollDisReduce = 0.0

    @SerializedName("scroll_dis_reduce_ignore")
    var scrollDisReduceIgnore = 0.0

    @SerializedName("enable_request_location_permission")
    var enableRequestLocationPermission = false

    @SerializedName("pos_hot_start_request")
    var posHotStartRequest = 14

    @SerializedName("pos_cold_start_request")
    var posColdStartRequest = 7

    class FeedDelayConfigConverter : ITypeConverter<FeedDelayConfig> {
        override fun from(feedDelayConfig: FeedDelayConfig?): String? {
            return null
        }

        override fun to(json: String): FeedDelayConfig {
            val feedDelayConfig = FeedDelayConfig()
            try {
                feedDelayConfig.apply {
                    val jsonObject = JSONObject(json)
                    // optInt without a fallback gives 0 for a missing key, matching the
                    // initializers. A fractional value is cut to an int, so 3.7 becomes 3.
                    launchDelayTime = jsonObject.optInt("launch_delay_time")
                    searchDetailDelayTime = jsonObject.optInt("search_detail_delay_time")
                    shortVideoDelayTime = jsonObject.optInt("short_video_delay_time")
                    articleDelayTime = jsonObject.optInt("article_delay_time")
                    diskIncreaseSize = jsonObject.optInt("disk_increase_size")
                    feedDegradationEnabled = jsonObject.optBoolean("feed_degradation_enabled", false)
                    feedLoadDelayTime = jsonObject.optInt("feed_load_delay_time")
                    feedScrollDelayRandomRange = jsonObject.optInt("feed_scroll_delay_random_range")
                    feedScrollDelayTime = jsonObject.optInt("feed_scroll_delay_time")
                    // optDouble is given a 0.0 fallback, since without one it gives NaN when the key
                    // is missing or non-numeric.
                    scrollDisReduce = jsonObject.optDouble("scroll_dis_reduce", 0.0)
                    scrollDisReduceIgnore = jsonObject.optDouble("scroll_dis_reduce_ignore", 0.0)
                    enableRequestLocationPermission = jsonObject.optBoolean("enable_request_location_permission", false)
                    // The fallbacks 7 and 14 equal the initializers, so a missing key leaves the
                    // defaults in place. Reading cold before hot has no effect, since the keys are
                    // independent.
                    posColdStartRequest = jsonObject.optInt("pos_cold_start_request", 7)
                    posHotStartRequest = jsonObject.optInt("pos_hot_start_request", 14)
                }
            } catch (e: Exception) {
                // The opt getters return fallbacks instead of throwing, so the exception comes
                // from the JSONObject constructor. It is logged, and the instance is still
                // returned.
                TLog.e(
                    "TtCoreDataTestModel",
                    e
                )
            }
            // Returned even after a failed parse, so callers never get null from this method.
            return feedDelayConfig
        }

    }

    override fun create(): Any {
        return FeedDelayConfig();
    }

    override fun toString(): String {
        return "TtCoreDataTestModel(" +
                "launchDelayTime=$launchDelayTime, " +
                "searchDetailDelayTime=$searchDetailDelayTime, " +
                "shortVideoDelayTime=$shortVideoDelayTime, " +
                "articleDelayTime=$articleDelayTime, " +
                "diskIncreaseSize=$diskIncreaseSize, " +
                "feedDegradationEnabled=$feedDegradationEnabled, " +
                "feedLoadDelayTime=$feedLoadDelayTime, " +
                "feedScrollDelayRandomRange=$feedScrollDelayRandomRange, " +
                "feedScrollDelayTime=$feedScrollDelayTime, " +
                "feedScrollDelayTime=$feedScrollDelayTime, " +
                "feedScrollDisReduce=$scrollDisReduce, " +
                "feedScrollDisReduceIgnore=$scrollDisReduceIgnore" +
                ")"
    }
}
