/*
 * Holds the search feature's common switches and numbers as one settings object. Each public field
 * is tagged @SettingsField and bound to a JSON key through Gson @SerializedName. Defaults are set
 * only in the constructor, and create returns a freshly constructed instance, so whoever asks for
 * defaults gets exactly those values. toString prints many of the values on one line for logging.
 * No field is range-checked here, so any value the payload carries is kept as is.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields are public and non-final, so any holder of an instance can overwrite a value. Because
 * create builds a new object on every call, such writes never reach another caller's defaults.
 */
public class SearchCommonConfig implements IDefaultValueProvider {

    @SerializedName("preload_search_article")
    @SettingsField
    public boolean preloadSearchArticle;

    @SerializedName("enable_show_search_word")
    @SettingsField
    public boolean enableShowSearchWord;

    @SerializedName("default_release_webview")
    @SettingsField
    public boolean defaultReleaseWebView;

    @SerializedName("need_opt")
    @SettingsField
    public boolean needOpt;

    @SerializedName("need_delay_webview")
    @SettingsField
    public boolean needDelayWebView;

    /**
     * An int defaulting to 10500. Nothing clamps it, so a zero or negative value from the payload
     * is stored unchanged.
     */
    @SerializedName("pre_connect_interval")
    @SettingsField
    public int preConnectInterval;

    @SerializedName("request_failure_retry")
    @SettingsField
    public boolean requestFailureRetry;

    /**
     * Defaults to 1, assigned in the constructor next to requestFailureRetry, which defaults to
     * false.
     */
    @SerializedName("request_most_count")
    @SettingsField
    public int requestMostCount;

    /**
     * This and clearDbDelay both default to 0L in the constructor, which is the value Java would
     * give an unassigned long anyway.
     */
    @SerializedName("network_detect_time")
    @SettingsField
    public long networkDetectTime;

    @SerializedName("clear_db_delay")
    @SettingsField
    public long clearDbDelay;

    @SerializedName("delay_show_key_board_time")
    @SettingsField
    public long delayShowKeyBoardTime;

    /**
     * Never assigned in the constructor, so it starts at Java's 0, as does retryDetectTime below.
     * A default instance carries 0 for both unless the payload sets them.
     */
    @SerializedName("retry_mode_for_ssr")
    @SettingsField
    public int retryModeForSsr;

    @SerializedName("retry_detect_time")
    @SettingsField
    public long retryDetectTime;

    @SerializedName("loading_type")
    @SettingsField
    public int loadingType;

    /**
     * Besides defaultSearchApiHost, this is the only String field, and the constructor gives both
     * a non-null literal.
     */
    @SerializedName("search_word_title")
    @SettingsField
    public String searchWordTitle;

    @SerializedName("search_word_linenum")
    @SettingsField
    public int searchWordLineNum;

    @SerializedName("search_word_reopen")
    @SettingsField
    public boolean searchWordReopen;

    @SerializedName("enable_tt_alllog")
    @SettingsField
    public boolean enableTtAllLog;

    @SerializedName("search_text_load_more_count")
    @SettingsField
    public int searchTextLoadMoreCount;

    @SerializedName("enable_new_search_browser")
    @SettingsField
    public boolean enableNewSearchBrowser;

    @SerializedName("delay_web_view_load_time")
    @SettingsField
    public long delayWebViewLoadTime;

    @SerializedName("enable_retry_ack_Mode")
    @SettingsField
    public boolean enableRetryAckMode;

    @SerializedName("unexpected_cancel_retry")
    @SettingsField
    public boolean unexpectedCancelRetry;

    @SerializedName("enable_anim_hard_ware")
    @SettingsField
    public boolean enableAnimHardWare;

    @SerializedName("enable_ajax_intercept")
    @SettingsField
    public boolean enableAjaxIntercept;

    @SerializedName("enable_finish_preview")
    @SettingsField
    public boolean enableFinishPreview;

    @SerializedName("activity_nums_limit")
    @SettingsField
    public int activityNumsLimit;

    @SerializedName("enable_render_opt")
    @SettingsField
    public boolean enableRenderOpt;

    /**
     * Starts as a new empty ArrayList for each instance, so two default configs never share one
     * list, and the default is an empty list rather than null.
     */
    @SerializedName("pre_connect_resource_domains")
    @SettingsField
    public List<String> preConnectResourceDomains;

    /**
     * Defaults to 1, while preConnectResourceType next to it defaults to 0.
     */
    @SerializedName("pre_connect_resource_socket_counts")
    @SettingsField
    public int preConnectResourceSocketCounts;

    @SerializedName("pre_connect_resource_type")
    @SettingsField
    public int preConnectResourceType;

    /**
     * Left out of the constructor, so it defaults to 0L.
     */
    @SerializedName("search_bar_word_delay_time")
    @SettingsField
    public long searchBarWordDelayTime;

    @SerializedName("fast_click_time")
    @SettingsField
    public long fastClickTime;

    @SerializedName("enable_filter_url_when_pre_connect")
    @SettingsField
    public boolean enableFilterUrlWhenPreConnect;

    @SerializedName("enable_pre_connect")
    @SettingsField
    public boolean enablePreConnect;

    /**
     * Left out of the constructor, so this flag is false on a default instance.
     */
    @SerializedName("enable_render_retry")
    @SettingsField
    public boolean enableRenderRetry;

    @SerializedName("enable_native_search_loading")
    @SettingsField
    public boolean enableNativeSearchLoading;

    @SerializedName("enable_js_code_cache")
    @SettingsField
    public boolean enableJsCodeCache;

    @SerializedName("enable_dedicated_webview")
    @SettingsField
    public boolean enableDedicatedWebview;

    @SerializedName("enable_intercept_accessibility_click")
    @SettingsField
    public boolean enableInterceptAccessibilityClick;

    @SerializedName("enable_weaken_style_of_no_trace_browser")
    @SettingsField
    public boolean enableWeakenStyleOfNoTraceBrowser;

    @SerializedName("enable_outside_article_tt_log_event")
    @SettingsField
    public boolean enableOutsideArticleTtLogEvent;

    @SerializedName("enable_debug_log")
    @SettingsField
    public boolean enableDebugLog;

    @SerializedName("enable_search_gold_task")
    @SettingsField
    public boolean enableSearchGoldTask;

    @SerializedName("immersed_title_bar")
    @SettingsField
    public boolean immersedTitleBar;

    @SerializedName("history_word_counts_for_request_sug")
    @SettingsField
    public int historyWordCountsForRequestSug;

    /**
     * A nested KeyPathConfig. The constructor gives it a new default-constructed instance, so the
     * field is non-null on any object built here.
     */
    @SerializedName("sug_lynx_config")
    @SettingsField
    public KeyPathConfig sugLynxConfig;

    @SerializedName("enable_load_blank_js")
    @SettingsField
    public boolean enableLoadBlankJs;

    /**
     * Starts from a fixed host string set in the constructor. Whatever the payload supplies is
     * taken as given, with no check that it is a well-formed URL.
     */
    @SerializedName("default_search_api_host")
    @SettingsField
    public String defaultSearchApiHost;

    @SerializedName("enable_auto_upload_alog")
    @SettingsField
    public boolean enableAutoUploadAlog;

    /**
     * Defaults to 7000L. uploadDelayedMs below defaults to 30000L, which is 30 seconds if read as
     * milliseconds, as its name states.
     */
    @SerializedName("auto_upload_duration_threshold")
    @SettingsField
    public long autoUploadDurationThreshold;

    @SerializedName("upload_delayed_ms")
    @SettingsField
    public long uploadDelayedMs;

    @SerializedName("enable_search_gold_task_clickable")
    @SettingsField
    public boolean enableSearchGoldTaskClickable;

    @SerializedName("enable_search_gold_task_clickable_UI")
    @SettingsField
    public boolean enableSearchGoldTaskClickableUi;

    @SerializedName("enable_report_input_events")
    @SettingsField
    public boolean enableReportInputEvents;

    @SerializedName("force_load_anim_in_article_web")
    @SettingsField
    public boolean forceLoadAnimInArticleWeb;

    @SerializedName("hide_load_anim_when_fmp")
    @SettingsField
    public boolean hideLoadAnimWhenFmp;

    /**
     * Defaults to 3000L, which is three seconds in the milliseconds its name gives.
     */
    @SerializedName("show_slow_tips_millis")
    @SettingsField
    public long showSlowTipsMillis;

    @SerializedName("enable_reset_perf_state")
    @SettingsField
    public boolean enableResetPerfState;

    @SerializedName("enable_blank_detect")
    @SettingsField
    public boolean enableBlankDetect;

    @SerializedName("enable_gpu_blank_detect")
    @SettingsField
    public boolean enableGpuBlankDetect;

    @SerializedName("judge_tablet_by_screen_size")
    @SettingsField
    public boolean judgeTabletByScreenSize;

    /**
     * Defaults to 600, and tabletScreenSizeThreshold to 8. judgeTabletByScreenSize, just above,
     * defaults to false.
     */
    @SerializedName("tablet_width_dp_threshold")
    @SettingsField
    public int tabletWidthDpThreshold;

    @SerializedName("tablet_screen_size_threshold")
    @SettingsField
    public int tabletScreenSizeThreshold;

    @SerializedName("stop_loading_before_load_url")
    @SettingsField
    public boolean stopLoadingBeforeLoadUrl;

    @SerializedName("pre_create_on_render_gone")
    @SettingsField
    public boolean preCreateOnRenderGone;

    @SerializedName("enable_async_inflate")
    @SettingsField
    public boolean enableAsyncInflate;

    /**
     * Defaults to 300000L, which equals 5 * 60 * 1000, or five minutes if read as milliseconds.
     */
    @SerializedName("clear_async_inflate_time")
    @SettingsField
    public long clearAsyncInflateTime;

    @SerializedName("suppress_error_page_after_first_screen")
    @SettingsField
    public boolean suppressErrorPageAfterFirstScreen;

    @SerializedName("enable_render_warm_up")
    @SettingsField
    public boolean enableRenderWarmUp;

    @SerializedName("enable_report_ai_execution")
    @SettingsField
    public boolean enableReportAiExecution;

    @SerializedName("enable_search_history_apm")
    @SettingsField
    public boolean enableSearchHistoryApm;

    @SerializedName("enable_search_download_immunity")
    @SettingsField
    public boolean enableSearchDownloadImmunity;

    @SerializedName("enable_search_result_page_immunity")
    @SettingsField
    public boolean enableSearchResultPageImmunity;

    @SerializedName("enable_result_compliance_dialog")
    @SettingsField
    public boolean enableResultComplianceDialog;

    @SerializedName("enable_render_process_gone_fix")
    @SettingsField
    public boolean enableRenderProcessGoneFix;

    @SerializedName("enable_insert_mute_button")
    @SettingsField
    public boolean enableInsertMuteButton;

    @SerializedName("enable_volume_change_feedback")
    @SettingsField
    public boolean enableVolumeChangeFeedback;

    @SerializedName("enable_compound_request")
    @SettingsField
    public boolean enableCompoundRequest;

    /**
     * This is the single place defaults are set. Eleven fields are never assigned here and keep
     * Java's zero values: needDelayWebView, retryModeForSsr, retryDetectTime, enableRetryAckMode,
     * unexpectedCancelRetry, enableAnimHardWare, enableAjaxIntercept, enableFinishPreview,
     * enableRenderOpt, searchBarWordDelayTime and enableRenderRetry. A new field without a line
     * here likewise starts at false, 0 or null.
     */
    public SearchCommonConfig() {
        this.preloadSearchArticle = true;
        this.enableShowSearchWord = true;
        this.defaultReleaseWebView = true;
        this.needOpt = true;
        this.preConnectInterval = 10500;
        this.requestFailureRetry = false;
        this.requestMostCount = 1;
        this.networkDetectTime = 0L;
        this.clearDbDelay = 0L;
        this.delayShowKeyBoardTime = 50L;
        this.loadingType = 0;
        // The default title is a fixed literal. Keeping it in the constructor means direct
        // construction and create both yield it.
        this.searchWordTitle = "猜你想搜";
        this.searchWordLineNum = 6;
        this.searchWordReopen = false;
        this.enableTtAllLog = true;
        this.searchTextLoadMoreCount = 5;
        this.enableNewSearchBrowser = true;
        this.delayWebViewLoadTime = 800L;
        this.activityNumsLimit = 8;
        // A fresh list per construction, so adding to one instance's domains leaves every other
        // instance's list empty.
        this.preConnectResourceDomains = new ArrayList<>();
        this.preConnectResourceSocketCounts = 1;
        this.preConnectResourceType = 0;
        this.fastClickTime = 1000L;
        this.enableFilterUrlWhenPreConnect = true;
        this.enablePreConnect = true;
        this.enableNativeSearchLoading = false;
        this.enableJsCodeCache = false;
        this.enableDedicatedWebview = false;
        this.enableInterceptAccessibilityClick = false;
        this.enableWeakenStyleOfNoTraceBrowser = false;
        this.enableOutsideArticleTtLogEvent = true;
        this.enableDebugLog = false;
        this.enableSearchGoldTask = true;
        this.immersedTitleBar = false;
        this.historyWordCountsForRequestSug = 15;
        this.sugLynxConfig = new KeyPathConfig();
        this.enableLoadBlankJs = false;
        this.defaultSearchApiHost = "https://host.example";
        this.enableAutoUploadAlog = false;
        this.autoUploadDurationThreshold = 7000L;
        this.uploadDelayedMs = 30000L;
        this.enableSearchGoldTaskClickable = false;
        this.enableSearchGoldTaskClickableUi = false;
        this.enableReportInputEvents = false;
        // This and hideLoadAnimWhenFmp default to true, while most flags that follow default to
        // false.
        this.forceLoadAnimInArticleWeb = true;
        this.hideLoadAnimWhenFmp = true;
        this.showSlowTipsMillis = 3000L;
        this.enableResetPerfState = true;
        this.enableBlankDetect = false;
        this.enableGpuBlankDetect = false;
        this.judgeTabletByScreenSize = false;
        this.tabletWidthDpThreshold = 600;
        this.tabletScreenSizeThreshold = 8;
        this.stopLoadingBeforeLoadUrl = false;
        this.preCreateOnRenderGone = false;
        this.enableAsyncInflate = false;
        this.clearAsyncInflateTime = 300000L;
        this.suppressErrorPageAfterFirstScreen = false;
        this.enableRenderWarmUp = false;
        this.enableReportAiExecution = false;
        this.enableSearchHistoryApm = false;
        // The two immunity flags and the compliance dialog flag are the only ones after this point
        // that default to true.
        this.enableSearchDownloadImmunity = true;
        this.enableSearchResultPageImmunity = true;
        this.enableResultComplianceDialog = true;
        this.enableRenderProcessGoneFix = false;
        this.enableInsertMuteButton = false;
        this.enableVolumeChangeFeedback = false;
        this.enableCompoundRequest = false;
    }

    /**
     * Returns a new instance on each call rather than this, so the defaults handed out never
     * reflect writes made to an existing object.
     */
    @Override
    public Object create() {
        return new SearchCommonConfig();
    }

    /**
     * Builds one line of label=value pairs. Strings are wrapped in single quotes, and the list and
     * nested config print through their own toString.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchCommonConfig{");
        builder.append("preloadSearchArticle=").append(preloadSearchArticle);
        builder.append(", enableShowSearchWord=").append(enableShowSearchWord);
        builder.append(", defaultReleaseWebView=").append(defaultReleaseWebView);
        builder.append(", needOpt=").append(needOpt);
        builder.append(", needDelayWebView=").append(needDelayWebView);
        builder.append(", preConnectInterval=").append(preConnectInterval);
        builder.append(", requestMostCount=").append(requestMostCount);
        builder.append(", networkDetectTime=").append(networkDetectTime);
        builder.append(", clearDbDelay=").append(clearDbDelay);
        builder.append(", delayShowKeyBoardTime=").append(delayShowKeyBoardTime);
        // Several labels differ from their field names, for example retryModeForSSR,
        // isFinishPreview, enableNativeLoading, uploadDurationThreshold and
        // enableDownloadImmunity. Search log output by these labels, not by field names.
        builder.append(", retryModeForSSR=").append(retryModeForSsr);
        builder.append(", retryDetectTime=").append(retryDetectTime);
        builder.append(", loadingType=").append(loadingType);
        // A null searchWordTitle appends as the text null inside the quotes, because StringBuilder
        // prints null that way.
        builder.append(", searchWordTitle='").append(searchWordTitle).append('\'');
        builder.append(", searchWordLineNum=").append(searchWordLineNum);
        builder.append(", searchWordReopen=").append(searchWordReopen);
        builder.append(", enableTtAllLog=").append(enableTtAllLog);
        builder.append(", searchTextLoadMoreCount=").append(searchTextLoadMoreCount);
        builder.append(", enableNewSearchBrowser=").append(enableNewSearchBrowser);
        builder.append(", delayWebViewLoadTime=").append(delayWebViewLoadTime);
        builder.append(", enableRetryAckMode=").append(enableRetryAckMode);
        builder.append(", unexpectedCancelRetry=").append(unexpectedCancelRetry);
        builder.append(", enableAnimHardWare=").append(enableAnimHardWare);
        builder.append(", enableAjaxIntercept=").append(enableAjaxIntercept);
        builder.append(", isFinishPreview=").append(enableFinishPreview);
        builder.append(", activityNumsLimit=").append(activityNumsLimit);
        builder.append(", enableRenderOpt=").append(enableRenderOpt);
        builder.append(", preConnectResourceDomains=").append(preConnectResourceDomains);
        builder.append(", preConnectResourceSocketCounts=").append(preConnectResourceSocketCounts);
        builder.append(", preConnectResourceType=").append(preConnectResourceType);
        builder.append(", searchBarWordDelayTime=").append(searchBarWordDelayTime);
        builder.append(", fastClickTime=").append(fastClickTime);
        builder.append(", enableFilterUrlWhenPreConnect=").append(enableFilterUrlWhenPreConnect);
        builder.append(", enablePreConnect=").append(enablePreConnect);
        builder.append(", enableRenderRetry=").append(enableRenderRetry);
        builder.append(", enableNativeLoading=").append(enableNativeSearchLoading);
        builder.append(", enableJsCodeCache=").append(enableJsCodeCache);
        builder.append(", enableDedicatedWebView=").append(enableDedicatedWebview);
        builder.append(", enableInterceptAccessibilityClick=").append(enableInterceptAccessibilityClick);
        builder.append(", enableWeakenStyleOfNoTraceBrowser=").append(enableWeakenStyleOfNoTraceBrowser);
        builder.append(", enableOutsideArticleTTLogEvent=").append(enableOutsideArticleTtLogEvent);
        builder.append(", enableDebugLog=").append(enableDebugLog);
        builder.append(", enableSearchGoldTask=").append(enableSearchGoldTask);
        builder.append(", immersedTitleBar=").append(immersedTitleBar);
        builder.append(", historyWordCountsForRequestSug=").append(historyWordCountsForRequestSug);
        builder.append(", sugLynxConfig=").append(sugLynxConfig);
        builder.append(", enableLoadBlankJs=").append(enableLoadBlankJs);
        builder.append(", defaultSearchApiHost='").append(defaultSearchApiHost).append('\'');
        builder.append(", enableAutoUploadALog=").append(enableAutoUploadAlog);
        builder.append(", uploadDurationThreshold=").append(autoUploadDurationThreshold);
        builder.append(", enableReportInputEvents=").append(enableReportInputEvents);
        builder.append(", forceLoadAnimInArticleWeb=").append(forceLoadAnimInArticleWeb);
        builder.append(", hideLoadAnimWhenFMP=").append(hideLoadAnimWhenFmp);
        builder.append(", showSlowTipsMillis=").append(showSlowTipsMillis);
        builder.append(", enableSearchHistoryApm=").append(enableSearchHistoryApm);
        builder.append(", enableDownloadImmunity=").append(enableSearchDownloadImmunity);
        builder.append(", enableRenderProcessGoneFix=").append(enableRenderProcessGoneFix);
        builder.append(", enableResultPageImmunity=").append(enableSearchResultPageImmunity);
        builder.append(", enableComplianceDialog=").append(enableResultComplianceDialog);
        builder.append(", enableInsertMuteButton=").append(enableInsertMuteButton);
        builder.append(", enableVolumeChangeFeedback=").append(enableVolumeChangeFeedback);
        builder.append(", enableCompoundRequest=").append(enableCompoundRequest);
        builder.append('}');
        return builder.toString();
    }
}
