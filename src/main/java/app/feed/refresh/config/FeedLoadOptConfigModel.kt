/*
 * Settings model for feed loading options, where each property is a switch, count, timeout or
 * interval with a built-in default. create hands out a fresh default instance, and the nested
 * converter fills a model from a JSON string. Conversion starts from defaults and overrides only
 * keys present with a usable type, so partial JSON yields a mix of configured and default values.
 * Only loadingDetectionInterval gets a lower bound; every other number is taken as given, and the
 * reverse conversion returns null.
 */
package app.feed.refresh.config

import android.util.Log
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.news.common.settings.api.annotation.ITypeConverter
import com.bytedance.platform.settingsx.annotation.SettingsField
import org.json.JSONObject

class FeedLoadOptConfigModel : IDefaultValueProvider<FeedLoadOptConfigModel> {
    /**
     * Null means the key was absent; the converter assigns it only when feed_common_switch exists.
     */
    @SettingsField
    var feedCommonSwitch: Long? = null
    @SettingsField
    var fragmentRefactor: Boolean = false
    @SettingsField
    var multiThreadParseEnabled: Boolean = false
    /**
     * Defaults to 1; the converter copies max_thread_count unchanged, so zero or negative values
     * are not corrected here.
     */
    @SettingsField
    var maxThreadCount: Int = 1
    @SettingsField
    var reuseNotShownCardEnable: Boolean = false
    /**
     * Defaults to 5 and is read from reuse_not_shown_card_timeout without bounds.
     */
    @SettingsField
    var reuseNotShownCardTimeOut: Int = 5
    @SettingsField
    var feedPullPreloadEnable: Boolean = false
    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, one day when read as milliseconds; the Long suffix keeps
     * the product out of Int arithmetic. The converter reads it from preload_data_expiration_time.
     */
    @SettingsField
    var dataExpirationTime: Long = 24 * 60 * 60 * 1000L
    /**
     * Defaults to 0 and is read from preload_card_max_duplicate_count.
     */
    @SettingsField
    var preloadCardMaxDuplicateCount = 0
    @SettingsField
    var feedQueryPagingEnable = false
    @SettingsField
    var feedLocalQueryPagingEnable = false
    /**
     * Both first-page sizes default to 7 and are read independently from their own keys.
     */
    @SettingsField
    var feedQueryPagingFirstPageSize = 7
    @SettingsField
    var feedLocalQueryPagingFirstPageSize = 7
    @SettingsField
    var loadOnQueryThread = false
    /**
     * Defaults to 15 and is read from load_on_query_thread_timeout without bounds.
     */
    @SettingsField
    var loadOnQueryThreadTimeout = 15
    @SettingsField
    var feedUsePb = false
    @SettingsField
    var abLabel = 0
    /**
     * Defaults to 15; the converter raises any configured value below 7 to 7, so 5 becomes 7 while
     * 30 stays 30.
     */
    @SettingsField
    var loadingDetectionInterval = 15

    @SettingsField
    var preRefreshEnable = false

    @SettingsField
    var deviceContextCollectEnable = false

    /**
     * 30 * 1000L = 30,000, thirty seconds when read as milliseconds.
     */
    @SettingsField
    var deviceContextCollectInterval = 30 * 1000L


    @SettingsField
    var feedFlingSmartLoad = false

    /**
     * Defaults are 120 for pause and 80 for resume, and each is read from its own key without
     * comparing the two.
     */
    @SettingsField
    var smartLoadPauseThreshold = 120

    @SettingsField
    var smartLoadResumeThreshold = 80

    @SettingsField
    var smartLoadFlingClick = false

    /**
     * Default provider for the settings framework, returning a new instance built from the field
     * initialisers above.
     */
    override fun create(): FeedLoadOptConfigModel = FeedLoadOptConfigModel()
    override fun toString() = "FeedLoadOptConfigModel(feedCommonSwitch=$feedCommonSwitch, multiThreadParseEnabled=$multiThreadParseEnabled, maxThreadCount=$maxThreadCount, reuseNotShownCardEnable=$reuseNotShownCardEnable, reuseNotShownCardTimeOut=$reuseNotShownCardTimeOut, feedPullPreloadEnable=$feedPullPreloadEnable, dataExpirationTime=$dataExpirationTime, preloadCardMaxDuplicateCount=$preloadCardMaxDuplicateCount, feedQueryPagingEnable=$feedQueryPagingEnable, feedLocalQueryPagingEnable=$feedLocalQueryPagingEnable, feedQueryPagingFirstPageSize=$feedQueryPagingFirstPageSize, feedLocalQueryPagingFirstPageSize=$feedLocalQueryPagingFirstPageSize, loadOnQueryThread=$loadOnQueryThread, loadOnQueryThreadTimeout=$loadOnQueryThreadTimeout, feedUsePb=$feedUsePb, abLabel=$abLabel, loadingDetectionInterval=$loadingDetectionInterval, preRefreshEnable=$preRefreshEnable)"

    class FeedLoadOptConfigModelConverter : ITypeConverter<FeedLoadOptConfigModel> {
        /**
         * Each field is overwritten from its snake_case key, with the field's current default as
         * fallback, so absent keys or keys of the wrong type leave the default in place.
         */
        override fun to(json: String): FeedLoadOptConfigModel {
            val model = FeedLoadOptConfigModel()
            try {
                val jsonObject = JSONObject(json)
                // JSON keys do not always mirror field names, for example multithread_parse_cell
                // here and preload_data_expiration_time below, so renaming a field does not change
                // its key.
                model.multiThreadParseEnabled = jsonObject.optBoolean("multithread_parse_cell", model.multiThreadParseEnabled)
                model.fragmentRefactor = jsonObject.optBoolean("fragment_refactor", model.fragmentRefactor)
                model.maxThreadCount = jsonObject.optInt("max_thread_count", model.maxThreadCount)
                model.reuseNotShownCardEnable = jsonObject.optBoolean("reuse_not_shown_card_enable", model.reuseNotShownCardEnable)
                model.reuseNotShownCardTimeOut = jsonObject.optInt("reuse_not_shown_card_timeout", model.reuseNotShownCardTimeOut)
                model.feedPullPreloadEnable = jsonObject.optBoolean("feed_pull_preload_enable", model.feedPullPreloadEnable)
                model.dataExpirationTime = jsonObject.optLong("preload_data_expiration_time", model.dataExpirationTime)
                model.preloadCardMaxDuplicateCount = jsonObject.optInt("preload_card_max_duplicate_count", model.preloadCardMaxDuplicateCount)
                model.feedQueryPagingEnable = jsonObject.optBoolean("feed_query_paging_enable", model.feedQueryPagingEnable)
                model.feedLocalQueryPagingEnable = jsonObject.optBoolean("feed_local_query_paging_enable", model.feedLocalQueryPagingEnable)
                model.feedQueryPagingFirstPageSize = jsonObject.optInt("feed_query_paging_first_page_size", model.feedQueryPagingFirstPageSize)
                model.feedLocalQueryPagingFirstPageSize = jsonObject.optInt("feed_local_query_paging_first_page_size", model.feedLocalQueryPagingFirstPageSize)
                model.loadOnQueryThread = jsonObject.optBoolean("load_on_query_thread", model.loadOnQueryThread)
                model.loadOnQueryThreadTimeout = jsonObject.optInt("load_on_query_thread_timeout", model.loadOnQueryThreadTimeout)
                model.feedUsePb = jsonObject.optBoolean("feed_use_pb", model.feedUsePb)
                model.abLabel = jsonObject.optInt("ab_label", model.abLabel)
                // Same floor as in FeedBizModel: values under 7 are raised to 7, and a missing key
                // keeps 15.
                model.loadingDetectionInterval = Math.max(jsonObject.optInt("loading_detection_interval", model.loadingDetectionInterval), 7)
                model.preRefreshEnable = jsonObject.optBoolean("pre_refresh_enable", model.preRefreshEnable);
                model.deviceContextCollectEnable = jsonObject.optBoolean("device_context_collect_enable", model.deviceContextCollectEnable)
                model.deviceContextCollectInterval = jsonObject.optLong("device_context_collect_interval", model.deviceContextCollectInterval);
                model.feedFlingSmartLoad = jsonObject.optBoolean("feed_fling_smart_load", model.feedFlingSmartLoad);
                model.smartLoadPauseThreshold = jsonObject.optInt("smart_load_pause_threshold", model.smartLoadPauseThreshold);
                model.smartLoadResumeThreshold = jsonObject.optInt("smart_load_resume_threshold", model.smartLoadResumeThreshold);
                model.smartLoadFlingClick = jsonObject.optBoolean("smart_load_fling_click", model.smartLoadFlingClick);
                // has separates an absent key, which leaves null, from a present one; a present
                // value that cannot be read as a number becomes 0.
                if (jsonObject.has("feed_common_switch")) {
                    model.feedCommonSwitch = jsonObject.optLong("feed_common_switch", 0L)
                }
                jsonObject.optInt("feed_query_timeout_sec", 15)
                jsonObject.optBoolean("feedRetryDisable", false)

            } catch (ex: Exception) {
                // The opt calls fall back instead of throwing, so failures come from parsing
                // malformed text and leave every field at its default.
                Log.e("FeedLoadOptConfigModel", "FeedLoadOptModel#to", ex)
            }
            return model
        }

        /**
         * Always returns null, so this converter only reads JSON and never writes a model back.
         */
        override fun from(value: FeedLoadOptConfigModel?): String? {
            return null
        }
    }
}
