/*
 * Holds initial settings for the search page, with JSON keys bound through Gson @SerializedName
 * and defaults set in the constructor. create returns a new default instance, and toString prints
 * ten of the values on one line for logging.
 */
package app.search.config;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.google.gson.annotations.SerializedName;

public class SearchInitialConfigModel implements IDefaultValueProvider {

    /**
     * Defaults to 10, while saveHistoryCount defaults to 20. Nothing here ties the two together,
     * so a payload can set the shown count above the saved count.
     */
    @SerializedName("show_history_count")
    @SettingsField
    public int showHistoryCount;

    @SerializedName("save_history_count")
    @SettingsField
    public int saveHistoryCount;

    /**
     * Never assigned in the constructor, so it defaults to false.
     */
    @SerializedName("enable_debug_log")
    @SettingsField
    public boolean enableDebugLog;

    /**
     * An int, not a boolean, defaulting to 0. redFontEnable and boldFontEnable below follow the
     * same pattern.
     */
    @SerializedName("enable_new_middle_page_style")
    @SettingsField
    public int enableNewMiddlePageStyle;

    @SerializedName("thread_pool_execute_timeout")
    @SettingsField
    public long threadPoolExecuteTimeout;

    @SerializedName("update_selected_inbox_only")
    @SettingsField
    public boolean updateSelectedInboxOnly;

    @SerializedName("enable_input_bar_icon")
    @SettingsField
    public boolean enableInputBarIcon;

    @SerializedName("enable_input_bar_margin")
    @SettingsField
    public boolean enableInputBarMargin;

    @SerializedName("enable_grid_margin")
    @SettingsField
    public boolean enableGridMargin;

    @SerializedName("enable_input_bar_blur")
    @SettingsField
    public boolean enableInputBarBlur;

    @SerializedName("enable_input_bar_text_align_left")
    @SettingsField
    public boolean enableInputBarTextAlignLeft;

    @SerializedName("history_search_route")
    @SettingsField
    public int historySearchRoute;

    @SerializedName("red_font_enable")
    @SettingsField
    public int redFontEnable;

    @SerializedName("bold_font_enable")
    @SettingsField
    public int boldFontEnable;

    /**
     * Set to a new BannerConfig by default, so the field is non-null on a default instance.
     */
    @SerializedName("gold_task_pics")
    @SettingsField
    public BannerConfig goldTaskPics;

    public SearchInitialConfigModel() {
        this.showHistoryCount = 10;
        this.saveHistoryCount = 20;
        this.enableNewMiddlePageStyle = 0;
        this.threadPoolExecuteTimeout = 0L;
        this.updateSelectedInboxOnly = false;
        this.enableInputBarIcon = true;
        this.enableInputBarMargin = false;
        this.enableGridMargin = false;
        this.enableInputBarBlur = false;
        this.enableInputBarTextAlignLeft = false;
        this.historySearchRoute = 0;
        this.redFontEnable = 0;
        this.boldFontEnable = 0;
        this.goldTaskPics = new BannerConfig();
    }

    /**
     * Returns a fresh instance on each call, so writes to one returned object do not leak into
     * later defaults.
     */
    @Override
    public Object create() {
        return new SearchInitialConfigModel();
    }

    /**
     * Labels match the field names. updateSelectedInboxOnly is printed last even though it is
     * declared earlier.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SearchInitialConfigModel{");
        builder.append("showHistoryCount=").append(showHistoryCount);
        builder.append(", saveHistoryCount=").append(saveHistoryCount);
        builder.append(", enableDebugLog=").append(enableDebugLog);
        builder.append(", enableNewMiddlePageStyle=").append(enableNewMiddlePageStyle);
        builder.append(", threadPoolExecuteTimeout=").append(threadPoolExecuteTimeout);
        builder.append(", enableInputBarIcon=").append(enableInputBarIcon);
        builder.append(", enableInputBarMargin=").append(enableInputBarMargin);
        builder.append(", enableGridMargin=").append(enableGridMargin);
        builder.append(", enableInputBarBlur=").append(enableInputBarBlur);
        builder.append(", updateSelectedInboxOnly=").append(updateSelectedInboxOnly);
        builder.append('}');
        return builder.toString();
    }
}
