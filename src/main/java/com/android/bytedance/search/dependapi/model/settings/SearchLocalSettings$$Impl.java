/*
 * Keeps the search module's local settings in a Storage handed in at construction, with one named
 * key per setting. Each getter first checks that the storage exists and holds its key, and only
 * then reads it; otherwise it returns a fixed default such as 0, -1, false, true or an empty
 * string. Each setter writes one key and calls apply() straight after, so a value set through one
 * method is what the matching getter returns later. The getter and setter of a pair must use the
 * same key, and the top hint text pair takes its key from the interface constant.
 */
package com.android.bytedance.search.dependapi.model.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class SearchLocalSettings$$Impl implements SearchLocalSettings {
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> type) {
            return null;
        }
    };
    /**
     * May be null, since the constructor stores whatever it is given. Every method tests it first,
     * so with no storage all getters return their defaults and all setters do nothing.
     */
    private Storage mStorage;

    /**
     * Does no validation; passing null is allowed and gives an instance whose getters only ever
     * return defaults.
     */
    public SearchLocalSettings$$Impl(Storage storage) {
        this.mStorage = storage;
    }

    @Override
    public long getEnterFromTaskTabTime() {
        // The contains() check comes before the typed read so that an absent key falls back to 0
        // here rather than to whatever Storage gives for a missing long. Callers see 0 until
        // setEnterFromTaskTabTime has run once.
        if (this.mStorage == null || !this.mStorage.contains("enter_from_task_tab_time")) {
            return 0L;
        }
        return this.mStorage.getLong("enter_from_task_tab_time");
    }

    @Override
    public void setEnterFromTaskTabTime(long time) {
        if (this.mStorage != null) {
            // Each put is paired with an apply() in the same branch, and every setter in this
            // class keeps that pairing; a new setter should do the same.
            this.mStorage.putLong("enter_from_task_tab_time", time);
            this.mStorage.apply();
        }
    }

    @Override
    public int getEntityLabelStyle() {
        // An unset style reads as -1, so a caller cannot tell a missing key from a stored -1.
        if (this.mStorage == null || !this.mStorage.contains("entity_label_style")) {
            return -1;
        }
        return this.mStorage.getInt("entity_label_style");
    }

    @Override
    public void setEntityLabelStyle(int style) {
        if (this.mStorage != null) {
            this.mStorage.putInt("entity_label_style", style);
            this.mStorage.apply();
        }
    }

    @Override
    public void setFrequentSearchUsed(boolean enable) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("frequent_search_used", enable);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean isFrequentSearchUsed() {
        // Defaults to false; the flag becomes true only after setFrequentSearchUsed(true) has
        // written the frequent_search_used key.
        if (this.mStorage == null || !this.mStorage.contains("frequent_search_used")) {
            return false;
        }
        return this.mStorage.getBoolean("frequent_search_used");
    }

    @Override
    public boolean isShowGoldTaskSection() {
        // Unlike most boolean flags here, an absent key reads as true, so the section counts as
        // shown until setIsShowGoldTaskSection(false) has been called.
        if (this.mStorage == null || !this.mStorage.contains("show_gold_task_section")) {
            return true;
        }
        return this.mStorage.getBoolean("show_gold_task_section");
    }

    @Override
    public void setIsShowGoldTaskSection(boolean isShow) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("show_gold_task_section", isShow);
            this.mStorage.apply();
        }
    }

    @Override
    public String getFrequentSearchWords() {
        // An absent key gives the empty string rather than null. Otherwise the stored text is
        // returned exactly as setFrequentSearchWords wrote it, with no parsing here.
        if (this.mStorage == null || !this.mStorage.contains("frequent_search_data")) {
            return "";
        }
        return this.mStorage.getString("frequent_search_data");
    }

    @Override
    public void setFrequentSearchWords(String content) {
        if (this.mStorage != null) {
            this.mStorage.putString("frequent_search_data", content);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getIsFirstReopen() {
        if (this.mStorage == null || !this.mStorage.contains("first_reopen")) {
            // An absent key reads as true. For example, a fresh storage returns true, and after
            // setIsFirstReopen(false) the same call returns false.
            return true;
        }
        return this.mStorage.getBoolean("first_reopen");
    }

    @Override
    public void setIsFirstReopen(boolean reopen) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("first_reopen", reopen);
            this.mStorage.apply();
        }
    }

    @Override
    public int getInputAssistBarConfig() {
        if (this.mStorage == null || !this.mStorage.contains("input_assist_bar_config")) {
            // Uses the same -1 default as getEntityLabelStyle, so -1 stands both for "never set"
            // and for an explicitly stored -1.
            return -1;
        }
        return this.mStorage.getInt("input_assist_bar_config");
    }

    @Override
    public void setInputAssistBarConfig(int config) {
        if (this.mStorage != null) {
            this.mStorage.putInt("input_assist_bar_config", config);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean isEverSearched() {
        // The key is user_ever_shared, which setUserEverSearched also uses. Changing the literal
        // in only one of the two would make this getter read a key the setter no longer writes,
        // and values stored under the old key would stop being read.
        if (this.mStorage == null || !this.mStorage.contains("user_ever_shared")) {
            return false;
        }
        return this.mStorage.getBoolean("user_ever_shared");
    }

    @Override
    public void setUserEverSearched(boolean isUserEverSearched) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("user_ever_shared", isUserEverSearched);
            this.mStorage.apply();
        }
    }

    @Override
    public int getLastTimeCompletedGoldTasksNumber() {
        // Returns 0 until setLastTimeCompletedGoldTasksNumber has stored a count.
        if (this.mStorage == null || !this.mStorage.contains("last_time_completed_gold_tasks_number")) {
            return 0;
        }
        return this.mStorage.getInt("last_time_completed_gold_tasks_number");
    }

    @Override
    public void setLastTimeCompletedGoldTasksNumber(int num) {
        if (this.mStorage != null) {
            this.mStorage.putInt("last_time_completed_gold_tasks_number", num);
            this.mStorage.apply();
        }
    }

    @Override
    public void setSearchTopHintText(String topHintText) {
        if (this.mStorage != null) {
            // The key comes from SearchLocalSettings.SEARCH_TOP_HINT_TEXT rather than a literal,
            // so this setter and the getter below stay on one key as long as both keep using the
            // constant.
            this.mStorage.putString(SearchLocalSettings.SEARCH_TOP_HINT_TEXT, topHintText);
            this.mStorage.apply();
        }
    }

    @Override
    public String getSearchTopHintText() {
        if (this.mStorage == null || !this.mStorage.contains(SearchLocalSettings.SEARCH_TOP_HINT_TEXT)) {
            return "";
        }
        return this.mStorage.getString(SearchLocalSettings.SEARCH_TOP_HINT_TEXT);
    }

    @Override
    public boolean getIsShowHintSearchWord() {
        if (this.mStorage == null || !this.mStorage.contains("show_hint_search_word")) {
            // Defaults to true, like the gold task section and first reopen flags.
            return true;
        }
        return this.mStorage.getBoolean("show_hint_search_word");
    }

    @Override
    public void setIsShowHintSearchWord(boolean isShowHintSearchWord) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("show_hint_search_word", isShowHintSearchWord);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getWhiteWidgetSearchWordEnable() {
        // Each of the four widget search word flags defaults to false and has its own key.
        // Enabling the white variant therefore turns on neither the plain one nor either
        // without-logo variant.
        if (this.mStorage == null || !this.mStorage.contains("white_widget_search_word_enable")) {
            return false;
        }
        return this.mStorage.getBoolean("white_widget_search_word_enable");
    }

    @Override
    public void setWhiteWidgetSearchWordEnable(boolean open) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("white_widget_search_word_enable", open);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getWhiteWidgetSearchWordWithoutLogoEnable() {
        if (this.mStorage == null || !this.mStorage.contains("white_widget_search_word_without_logo_enable")) {
            return false;
        }
        return this.mStorage.getBoolean("white_widget_search_word_without_logo_enable");
    }

    @Override
    public void setWhiteWidgetSearchWordWithoutLogoEnable(boolean open) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("white_widget_search_word_without_logo_enable", open);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getWidgetSearchWordEnable() {
        if (this.mStorage == null || !this.mStorage.contains("widget_search_word_enable")) {
            return false;
        }
        return this.mStorage.getBoolean("widget_search_word_enable");
    }

    @Override
    public void setWidgetSearchWordEnable(boolean open) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("widget_search_word_enable", open);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getWidgetSearchWordWithoutLogoEnable() {
        if (this.mStorage == null || !this.mStorage.contains("widget_search_word_without_logo_enable")) {
            return false;
        }
        return this.mStorage.getBoolean("widget_search_word_without_logo_enable");
    }

    @Override
    public void setWidgetSearchWordWithoutLogoEnable(boolean open) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("widget_search_word_without_logo_enable", open);
            this.mStorage.apply();
        }
    }

    @Override
    public int getWidgetGuideCount() {
        if (this.mStorage == null || !this.mStorage.contains("search_widget_guide_count")) {
            return 0;
        }
        return this.mStorage.getInt("search_widget_guide_count");
    }

    @Override
    public void setWidgetGuideCount(int count) {
        if (this.mStorage != null) {
            this.mStorage.putInt("search_widget_guide_count", count);
            this.mStorage.apply();
        }
    }

    @Override
    public long getWidgetLastGuideTime() {
        // Returns 0L until setWidgetLastGuideTime stores a value. The guide count also starts at
        // 0, and because the two are stored under separate keys by separate calls, updating one
        // leaves the other unchanged.
        if (this.mStorage == null || !this.mStorage.contains("search_widget_last_guide_time")) {
            return 0L;
        }
        return this.mStorage.getLong("search_widget_last_guide_time");
    }

    @Override
    public void setWidgetLastGuideTime(long time) {
        if (this.mStorage != null) {
            this.mStorage.putLong("search_widget_last_guide_time", time);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean isNoTraceBrowserOpen() {
        // Off by default; only a stored true turns it on.
        if (this.mStorage == null || !this.mStorage.contains("no_trace_browser")) {
            return false;
        }
        return this.mStorage.getBoolean("no_trace_browser");
    }

    @Override
    public void setNoTraceBrowserOpen(boolean open) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("no_trace_browser", open);
            this.mStorage.apply();
        }
    }

    @Override
    public void setIsFirstOpenWeakenStyleOfNoTraceBrowser(boolean open) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("first_open_weaken_style_of_no_trace_browser", open);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean getIsFirstOpenWeakenStyleOfNoTraceBrowser() {
        if (this.mStorage == null || !this.mStorage.contains("first_open_weaken_style_of_no_trace_browser")) {
            // An absent key reads as true, the opposite of the isNoTraceBrowserOpen default, even
            // though both flags concern the no-trace browser.
            return true;
        }
        return this.mStorage.getBoolean("first_open_weaken_style_of_no_trace_browser");
    }

    @Override
    public void setTitleBarSlideMode(int mode) {
        if (this.mStorage != null) {
            this.mStorage.putInt("search_title_bar_slide_mode", mode);
            this.mStorage.apply();
        }
    }

    @Override
    public int getTitleBarSlideMode() {
        if (this.mStorage == null || !this.mStorage.contains("search_title_bar_slide_mode")) {
            // An unset slide mode reads as 0, so 0 is both the default and an ordinary stored mode
            // value.
            return 0;
        }
        return this.mStorage.getInt("search_title_bar_slide_mode");
    }

    @Override
    public void setMiddlePageLynxData(String data) {
        if (this.mStorage != null) {
            this.mStorage.putString("search_middle_page_lynx", data);
            this.mStorage.apply();
        }
    }

    @Override
    public String getMiddlePageLynxData() {
        // Like the other string settings, an unset value comes back from this branch as "", not
        // null.
        if (this.mStorage == null || !this.mStorage.contains("search_middle_page_lynx")) {
            return "";
        }
        return this.mStorage.getString("search_middle_page_lynx");
    }

    @Override
    public void setIsShowSearchTotalTime(boolean isShow) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("show_search_total_time", isShow);
            this.mStorage.apply();
        }
    }

    @Override
    public boolean isShowSearchTotalTime() {
        if (this.mStorage == null || !this.mStorage.contains("show_search_total_time")) {
            return false;
        }
        return this.mStorage.getBoolean("show_search_total_time");
    }

    @Override
    public void setSearchTextRefreshCount(int count) {
        if (this.mStorage != null) {
            // This counter and the two below (total input, total search) are plain overwrites. Any
            // incrementing must be done by the caller, which reads the value, adds to it and
            // writes the sum back.
            this.mStorage.putInt("search_text_refresh_count", count);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTotalSearchInputTimes(int times) {
        if (this.mStorage != null) {
            this.mStorage.putInt("search_process_total_input", times);
            this.mStorage.apply();
        }
    }

    @Override
    public void setTotalSearchTimes(int times) {
        if (this.mStorage != null) {
            this.mStorage.putInt("search_process_total_search", times);
            this.mStorage.apply();
        }
    }

    @Override
    public void setSearchProjectMode(int mode) {
        if (this.mStorage != null) {
            // Accepts any int and writes it unchanged; nothing here limits it to SEARCH_MODE_OLD
            // (1) or SEARCH_MODE_SSR (2).
            this.mStorage.putInt("search_project_mode", mode);
            this.mStorage.apply();
        }
    }

    @Override
    public void setSearchSSRLocalPath(String path) {
        if (this.mStorage != null) {
            // The SSR path and domain are stored under separate keys by separate calls, each with
            // its own apply().
            this.mStorage.putString("search_ssr_local_path", path);
            this.mStorage.apply();
        }
    }

    @Override
    public void setSearchSSRLocalDomain(String domain) {
        if (this.mStorage != null) {
            this.mStorage.putString("search_ssr_local_domain", domain);
            this.mStorage.apply();
        }
    }

    @Override
    public void setIsShowPreSearchHint(boolean isShow) {
        if (this.mStorage != null) {
            this.mStorage.putBoolean("show_pre_search_hint", isShow);
            this.mStorage.apply();
        }
    }

    @Override
    public int getSearchTextRefreshCount() {
        if (this.mStorage == null || !this.mStorage.contains("search_text_refresh_count")) {
            // Each counter starts at 0. For example, a caller that adds 1 to
            // getSearchTextRefreshCount() on a fresh storage and passes the sum to
            // setSearchTextRefreshCount stores 1.
            return 0;
        }
        return this.mStorage.getInt("search_text_refresh_count");
    }

    @Override
    public int getTotalSearchInputTimes() {
        if (this.mStorage == null || !this.mStorage.contains("search_process_total_input")) {
            return 0;
        }
        return this.mStorage.getInt("search_process_total_input");
    }

    @Override
    public int getTotalSearchTimes() {
        if (this.mStorage == null || !this.mStorage.contains("search_process_total_search")) {
            return 0;
        }
        return this.mStorage.getInt("search_process_total_search");
    }

    @Override
    public int getSearchProjectMode() {
        if (this.mStorage == null || !this.mStorage.contains("search_project_mode")) {
            // An unset mode reads as -1, which matches neither SEARCH_MODE_OLD (1) nor
            // SEARCH_MODE_SSR (2), so a stored mode of 1 or 2 is never mistaken for the unset
            // case.
            return -1;
        }
        return this.mStorage.getInt("search_project_mode");
    }

    @Override
    public String getSearchSSRLocalPath() {
        if (this.mStorage == null || !this.mStorage.contains("search_ssr_local_path")) {
            return "";
        }
        return this.mStorage.getString("search_ssr_local_path");
    }

    @Override
    public String getSearchSSRLocalDomain() {
        if (this.mStorage == null || !this.mStorage.contains("search_ssr_local_domain")) {
            return "";
        }
        return this.mStorage.getString("search_ssr_local_domain");
    }

    @Override
    public boolean isShowPreSearchHint() {
        if (this.mStorage == null || !this.mStorage.contains("show_pre_search_hint")) {
            // Off by default, unlike getIsShowHintSearchWord, which starts as true.
            return false;
        }
        return this.mStorage.getBoolean("show_pre_search_hint");
    }
}
