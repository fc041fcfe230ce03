/*
 * Holds search pre-request settings read from JSON: Gson maps each key named in @SerializedName
 * onto a private field, and a field keeps its initializer when its key is absent. Seven
 * request-limit groups (feed, hot search, frequent, input, sug, inbox, history) share the
 * RequestLimitConfig shape. They sit alongside on/off switches, a cache lifetime of 30 * 1000 =
 * 30000 ms, a sug throttle value and two thread-pool type codes. create() hands out a fresh
 * default instance, and toString prints a subset for logging; the fields have no accessors in this
 * file.
 */
package app.community.util

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider
import com.bytedance.platform.settingsx.annotation.SettingsField
import com.google.gson.annotations.SerializedName

/**
 * Implements IDefaultValueProvider typed to Any, so create() returns an untyped instance that
 * callers must cast back to PreSearchConfig.
 */
internal class PreSearchConfig : IDefaultValueProvider<Any> {

    /**
     * 总开关
     */
    @SerializedName("enable")
    @SettingsField
    private var enable = true

    /**
     * Defaults to true, like the master switch above, and is not printed by toString.
     */
    @SerializedName("route_enable")
    @SettingsField
    private var routeEnable = true

    /**
     * Defaults to true and is not printed by toString.
     */
    @SerializedName("enable_request_on_loadurl")
    @SettingsField
    private var enableRequestOnLoadurl = true

    /**
     * feed页面设置
     */
    @SerializedName("feed_config")
    @SettingsField
    private var feedConfig = RequestLimitConfig()

    /**
     * 热搜使用的降级配置
     */
    @SerializedName("hot_search_config")
    @SettingsField
    private var hotSearchConfig = RequestLimitConfig()

    /**
     * Each group starts from RequestLimitConfig() defaults: enable and enableReject false, timeout
     * 0, connectionTypeLimit -1 and forceExpiredTime -1, which toString shows as false_false_0_-1.
     */
    @SerializedName("frequent_config")
    @SettingsField
    private var frequentConfig = RequestLimitConfig()

    /**
     * sug 传入输入词的降级开关
     */
    @SerializedName("input_config")
    @SettingsField
    private var inputConfig = RequestLimitConfig()

    /**
     * Sug降级开关
     */
    @SerializedName("sug_config")
    @SettingsField
    private var sugConfig = RequestLimitConfig()

    /**
     * The inbox group is the only one of the seven request-limit groups left out of toString.
     */
    @SerializedName("inbox_config")
    @SettingsField
    private var inboxConfig = RequestLimitConfig()

    /**
     * 历史记录的网络限制降级配置。
     */
    @SerializedName("history_config")
    @SettingsField
    private var historyConfig = RequestLimitConfig()

    /**
     * 预请求数据的有效时长
     */
    @SerializedName("cache_time")
    @SettingsField
    private var cacheTime = 30 * 1000L

    /**
     * Defaults to true and is not printed by toString.
     */
    @SerializedName("enable_quick_response")
    @SettingsField
    private var enableQuickResponse = true

    /**
     * sug 是否跳过 删除键打头触发的sug
     */
    @SerializedName("skip_text_delete")
    @SettingsField
    private var skipTextDelete = true

    /**
     * Defaults to true, as does onlySkipTailLetter below, so both letter-skipping switches start
     * on.
     */
    @SerializedName("skip_letter")
    @SettingsField
    private var skipLetter = true

    @SerializedName("only_skip_tail_letter")
    @SettingsField
    private var onlySkipTailLetter = true

    @SerializedName("suggest_equals_input")
    @SettingsField
    private var suggestEqualsInput: Boolean = false

    /**
     * The two interception switches default oppositely, with this one off and the system one on;
     * toString prints only the system one, under the label enableInterceptBySystemWebView.
     */
    @SerializedName("enable_intercept_tt_webview")
    @SettingsField
    private var enableInterceptTtWebview = false

    @SerializedName("enable_intercept_by_system_webview")
    @SettingsField
    private var enableInterceptBySystemWebview = true

    /**
     * 预下载线程池类型
     */
    @SerializedName("proxy_thread_pool_type")
    @SettingsField
    private var proxyThreadPoolType = 0

    /**
     * 调用First Predict的线程池类型
     */
    @SerializedName("predict_thread_pool_type")
    @SettingsField
    private var predictThreadPoolType = 0

    /**
     * Defaults to false and is absent from toString.
     */
    @SerializedName("enable_ai_pre_search")
    @SettingsField
    private var enableAiPreSearch = false

    /**
     * Returns a new instance, so every field holds its initializer value, for example cacheTime
     * 30000 and sugThrottle 0.
     */
    override fun create(): Any {
        return PreSearchConfig()
    }

    /**
     * Nested groups print through RequestLimitConfig.toString, so a default feed group shows as
     * feedConfig=false_false_0_-1. sugThrottle is declared below this method but is set during
     * construction, so toString prints its real value.
     */
    override fun toString(): String {
        return "PreSearchConfig(" +
                "enable=$enable" +
                ", feedConfig=$feedConfig" +
                ", hotSearchConfig=$hotSearchConfig" +
                ", frequentConfig=$frequentConfig" +
                ", historyConfig=$historyConfig" +
                " inputConfig=$inputConfig" +
                ", sugConfig=$sugConfig" +
                ", sugThrottle=$sugThrottle" +
                ", cacheTime=$cacheTime" +
                ", skipTextDelete=$skipTextDelete" +
                ", skipLetter=$skipLetter" +
                ", onlySkipTailLetter=$onlySkipTailLetter" +
                ", suggestEqualsInput=$suggestEqualsInput" +
                ", enableInterceptBySystemWebView=$enableInterceptBySystemWebview" +
                ')'
    }

    /**
     * 输入框预上抛sug用的防抖参数
     */
    @SerializedName("sug_throttle")
    @SettingsField
    private var sugThrottle = 0
}
