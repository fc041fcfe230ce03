/*
 * Routes the same search local settings through SettingsManager2, addressing each one by a fixed
 * int id together with the same key string the Storage-based implementation uses. Each setter
 * first turns its value into a string with the converter AppUtils returns for the value's type,
 * keeping null if conversion throws. It then hands the id, key, string and value to writeSetting.
 * Each getter passes its id and key to readLocalSetting. Every setter shares its id with its
 * getter, so the id and key of a pair must be changed together.
 */
package com.android.bytedance.search.dependapi.model.settings;

import android.content.SharedPreferences;

import app.util3.AppUtils;
import font.scale.SettingsMigration;
import app.settings6.SettingsManager2;
import app.store.GlobalStore;
import lib.platform.settings.core.guard.ReadyGuard;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SearchLocalSettings$$ImplX implements SearchLocalSettings {
    /**
     * Maps setting names to values of mixed types; as a ConcurrentHashMap it allows concurrent
     * access but rejects null keys and null values.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings;
    private SettingsMigration mMigration;
    private SharedPreferences mMigrationRecorder;
    private SharedPreferences.Editor mMigrationRecorderEdit;

    public SearchLocalSettings$$ImplX() {
        this.mCachedSettings = new ConcurrentHashMap<>();
        // ReadyGuard.initialize() runs once per instance, after the cache map exists and before
        // any setting is touched.
        ReadyGuard.initialize();
        throw null;
    }

    @Override
    public long getEnterFromTaskTabTime() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads by id 1411622374 and key enter_from_task_tab_time, the same pair
        // setEnterFromTaskTabTime writes; changing either value in only one method splits the
        // pair.
        SettingsManager2.readLocalSetting(1411622374, "enter_from_task_tab_time");
        throw null;
    }

    @Override
    public void setEnterFromTaskTabTime(long time) {
        String stringValue = null;
        try {
            // The value is turned into a string first. Any exception from the converter is
            // swallowed and stringValue stays null, so writeSetting can receive a null string.
            stringValue = AppUtils.getConverter(Long.class).from(Long.valueOf(time));
        } catch (Exception e) {
        }
        // The boxed long is passed as the value argument whatever the converter did. With time 5,
        // writeSetting receives Long 5 even if the string form stayed null.
        SettingsManager2.writeSetting(1411622374, "enter_from_task_tab_time", stringValue, Long.valueOf(time));
        throw null;
    }

    @Override
    public int getEntityLabelStyle() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Uses the same id and key as setEntityLabelStyle below; the read passes no type or
        // default, only the pair that identifies the entry.
        SettingsManager2.readLocalSetting(-1951983923, "entity_label_style");
        throw null;
    }

    @Override
    public void setEntityLabelStyle(int style) {
        String stringValue = null;
        try {
            // The converter is chosen by Integer.class, matching the Integer boxed from style that
            // is passed alongside it.
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(style));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(-1951983923, "entity_label_style", stringValue, Integer.valueOf(style));
        throw null;
    }

    @Override
    public void setFrequentSearchUsed(boolean enable) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(enable));
        } catch (Exception e) {
        }
        // Boolean settings follow the same shape: convert with the Boolean converter, then pass
        // the id, key, string form and boxed flag.
        SettingsManager2.writeSetting(-1340508218, "frequent_search_used", stringValue, Boolean.valueOf(enable));
        throw null;
    }

    @Override
    public boolean isFrequentSearchUsed() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads the entry that setFrequentSearchUsed writes under id -1340508218.
        SettingsManager2.readLocalSetting(-1340508218, "frequent_search_used");
        throw null;
    }

    @Override
    public boolean isShowGoldTaskSection() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Paired with setIsShowGoldTaskSection through id 1142229483 and key
        // show_gold_task_section.
        SettingsManager2.readLocalSetting(1142229483, "show_gold_task_section");
        throw null;
    }

    @Override
    public void setIsShowGoldTaskSection(boolean isShow) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(isShow));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(1142229483, "show_gold_task_section", stringValue, Boolean.valueOf(isShow));
        throw null;
    }

    @Override
    public String getFrequentSearchWords() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // The key frequent_search_data does not match the method name. This getter and
        // setFrequentSearchWords both use it with id -1341031501, as the Storage-based
        // implementation uses the same key.
        SettingsManager2.readLocalSetting(-1341031501, "frequent_search_data");
        throw null;
    }

    @Override
    public void setFrequentSearchWords(String content) {
        String stringValue = null;
        try {
            // String settings still go through a converter, looked up by String.class, rather than
            // passing content through directly.
            stringValue = AppUtils.getConverter(String.class).from(content);
        } catch (Exception e) {
        }
        // For String settings the converted string fills both the string and the value arguments.
        // If conversion throws, writeSetting therefore gets null twice, while the boxed-type
        // setters still pass their value.
        SettingsManager2.writeSetting(-1341031501, "frequent_search_data", stringValue, stringValue);
        throw null;
    }

    @Override
    public void setIsFirstReopen(boolean reopen) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(reopen));
        } catch (Exception e) {
        }
        // first_reopen is written under id -377053649, the id getIsFirstReopen reads further
        // below; the order of methods in the class has no effect on which pairs match.
        SettingsManager2.writeSetting(-377053649, "first_reopen", stringValue, Boolean.valueOf(reopen));
        throw null;
    }

    @Override
    public int getInputAssistBarConfig() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads input_assist_bar_config under id 1039017132, the pair setInputAssistBarConfig
        // writes.
        SettingsManager2.readLocalSetting(1039017132, "input_assist_bar_config");
        throw null;
    }

    @Override
    public boolean getIsFirstReopen() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(-377053649, "first_reopen");
        throw null;
    }

    @Override
    public void setInputAssistBarConfig(int config) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(config));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(1039017132, "input_assist_bar_config", stringValue, Integer.valueOf(config));
        throw null;
    }

    @Override
    public void setUserEverSearched(boolean isUserEverSearched) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(isUserEverSearched));
        } catch (Exception e) {
        }
        // The ever-searched flag is stored under the key user_ever_shared, the same key the
        // Storage-based implementation uses for it.
        SettingsManager2.writeSetting(939256181, "user_ever_shared", stringValue, Boolean.valueOf(isUserEverSearched));
        throw null;
    }

    @Override
    public boolean isEverSearched() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads under id 939256181 and key user_ever_shared, the pair setUserEverSearched writes.
        SettingsManager2.readLocalSetting(939256181, "user_ever_shared");
        throw null;
    }

    @Override
    public int getLastTimeCompletedGoldTasksNumber() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(-1662195111, "last_time_completed_gold_tasks_number");
        throw null;
    }

    @Override
    public void setLastTimeCompletedGoldTasksNumber(int num) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(num));
        } catch (Exception e) {
        }
        // Stores the count boxed as an Integer. For num 3, writeSetting receives the converter's
        // string form of 3 plus Integer 3.
        SettingsManager2.writeSetting(-1662195111, "last_time_completed_gold_tasks_number", stringValue, Integer.valueOf(num));
        throw null;
    }

    @Override
    public void setSearchTopHintText(String topHintText) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(String.class).from(topHintText);
        } catch (Exception e) {
        }
        // The literal search_top_hint_text equals SearchLocalSettings.SEARCH_TOP_HINT_TEXT but is
        // spelled out here, so a change to the constant reaches neither this call nor the getter.
        SettingsManager2.writeSetting(-110844185, "search_top_hint_text", stringValue, stringValue);
        throw null;
    }

    @Override
    public String getSearchTopHintText() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads id -110844185 with the literal key; it must stay equal to the interface constant,
        // like the setter's key.
        SettingsManager2.readLocalSetting(-110844185, "search_top_hint_text");
        throw null;
    }

    @Override
    public boolean getIsShowHintSearchWord() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Paired with setIsShowHintSearchWord by id 1745896232.
        SettingsManager2.readLocalSetting(1745896232, "show_hint_search_word");
        throw null;
    }

    @Override
    public void setIsShowHintSearchWord(boolean isShowHintSearchWord) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(isShowHintSearchWord));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(1745896232, "show_hint_search_word", stringValue, Boolean.valueOf(isShowHintSearchWord));
        throw null;
    }

    @Override
    public boolean getWhiteWidgetSearchWordEnable() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // The white, white-without-logo, plain and plain-without-logo widget flags each have their
        // own id and key, so each is read and written independently of the others.
        SettingsManager2.readLocalSetting(-1174386205, "white_widget_search_word_enable");
        throw null;
    }

    @Override
    public void setWhiteWidgetSearchWordEnable(boolean open) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(open));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(-1174386205, "white_widget_search_word_enable", stringValue, Boolean.valueOf(open));
        throw null;
    }

    @Override
    public boolean getWhiteWidgetSearchWordWithoutLogoEnable() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(-846323392, "white_widget_search_word_without_logo_enable");
        throw null;
    }

    @Override
    public void setWhiteWidgetSearchWordWithoutLogoEnable(boolean open) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(open));
        } catch (Exception e) {
        }
        // Written under id -846323392, which getWhiteWidgetSearchWordWithoutLogoEnable also uses.
        SettingsManager2.writeSetting(-846323392, "white_widget_search_word_without_logo_enable", stringValue, Boolean.valueOf(open));
        throw null;
    }

    @Override
    public boolean getWidgetSearchWordEnable() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(309444665, "widget_search_word_enable");
        throw null;
    }

    @Override
    public void setWidgetSearchWordEnable(boolean open) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(open));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(309444665, "widget_search_word_enable", stringValue, Boolean.valueOf(open));
        throw null;
    }

    @Override
    public boolean getWidgetSearchWordWithoutLogoEnable() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(-1876023638, "widget_search_word_without_logo_enable");
        throw null;
    }

    @Override
    public void setWidgetSearchWordWithoutLogoEnable(boolean open) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(open));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(-1876023638, "widget_search_word_without_logo_enable", stringValue, Boolean.valueOf(open));
        throw null;
    }

    @Override
    public int getWidgetGuideCount() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // The guide count and the last guide time use separate ids, 2092761765 and 1922040722, so
        // writing one never touches the other.
        SettingsManager2.readLocalSetting(2092761765, "search_widget_guide_count");
        throw null;
    }

    @Override
    public void setWidgetGuideCount(int count) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(count));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(2092761765, "search_widget_guide_count", stringValue, Integer.valueOf(count));
        throw null;
    }

    @Override
    public long getWidgetLastGuideTime() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(1922040722, "search_widget_last_guide_time");
        throw null;
    }

    @Override
    public void setWidgetLastGuideTime(long time) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Long.class).from(Long.valueOf(time));
        } catch (Exception e) {
        }
        // The long time is boxed as a Long, the same handling as in setEnterFromTaskTabTime.
        SettingsManager2.writeSetting(1922040722, "search_widget_last_guide_time", stringValue, Long.valueOf(time));
        throw null;
    }

    @Override
    public boolean isNoTraceBrowserOpen() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Paired with setNoTraceBrowserOpen under id 1010943347; the weaken-style flag that
        // follows is a separate entry.
        SettingsManager2.readLocalSetting(1010943347, "no_trace_browser");
        throw null;
    }

    @Override
    public void setNoTraceBrowserOpen(boolean open) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(open));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(1010943347, "no_trace_browser", stringValue, Boolean.valueOf(open));
        throw null;
    }

    @Override
    public void setIsFirstOpenWeakenStyleOfNoTraceBrowser(boolean open) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(open));
        } catch (Exception e) {
        }
        // Written under id 1312049999, the id getIsFirstOpenWeakenStyleOfNoTraceBrowser reads.
        SettingsManager2.writeSetting(1312049999, "first_open_weaken_style_of_no_trace_browser", stringValue, Boolean.valueOf(open));
        throw null;
    }

    @Override
    public boolean getIsFirstOpenWeakenStyleOfNoTraceBrowser() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(1312049999, "first_open_weaken_style_of_no_trace_browser");
        throw null;
    }

    @Override
    public void setIsShowPreSearchHint(boolean isShow) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(isShow));
        } catch (Exception e) {
        }
        // show_pre_search_hint is written here under id 67094947 and read by isShowPreSearchHint
        // at the end of the class.
        SettingsManager2.writeSetting(67094947, "show_pre_search_hint", stringValue, Boolean.valueOf(isShow));
        throw null;
    }

    @Override
    public void setTitleBarSlideMode(int mode) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(mode));
        } catch (Exception e) {
        }
        // The slide mode is stored as an Integer under id -1104403208 and read back by
        // getTitleBarSlideMode.
        SettingsManager2.writeSetting(-1104403208, "search_title_bar_slide_mode", stringValue, Integer.valueOf(mode));
        throw null;
    }

    @Override
    public int getTitleBarSlideMode() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(-1104403208, "search_title_bar_slide_mode");
        throw null;
    }

    @Override
    public void setMiddlePageLynxData(String data) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(String.class).from(data);
        } catch (Exception e) {
        }
        // The middle page Lynx data is a String setting, so like the other string setters it
        // passes the converted string twice.
        SettingsManager2.writeSetting(1015440561, "search_middle_page_lynx", stringValue, stringValue);
        throw null;
    }

    @Override
    public String getMiddlePageLynxData() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(1015440561, "search_middle_page_lynx");
        throw null;
    }

    @Override
    public void setIsShowSearchTotalTime(boolean isShow) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Boolean.class).from(Boolean.valueOf(isShow));
        } catch (Exception e) {
        }
        // Written under id 207122464, which isShowSearchTotalTime also uses.
        SettingsManager2.writeSetting(207122464, "show_search_total_time", stringValue, Boolean.valueOf(isShow));
        throw null;
    }

    @Override
    public boolean isShowSearchTotalTime() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(207122464, "show_search_total_time");
        throw null;
    }

    @Override
    public void setSearchTextRefreshCount(int count) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(count));
        } catch (Exception e) {
        }
        // This counter and the two below are written whole: passing 4 stores 4, not the previous
        // count plus 4.
        SettingsManager2.writeSetting(334252333, "search_text_refresh_count", stringValue, Integer.valueOf(count));
        throw null;
    }

    @Override
    public void setTotalSearchInputTimes(int times) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(times));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(1246647723, "search_process_total_input", stringValue, Integer.valueOf(times));
        throw null;
    }

    @Override
    public void setTotalSearchTimes(int times) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(times));
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(268903399, "search_process_total_search", stringValue, Integer.valueOf(times));
        throw null;
    }

    @Override
    public void setSearchProjectMode(int mode) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(Integer.class).from(Integer.valueOf(mode));
        } catch (Exception e) {
        }
        // Any int mode is converted and written as given, including values other than
        // SEARCH_MODE_OLD and SEARCH_MODE_SSR.
        SettingsManager2.writeSetting(-2052809699, "search_project_mode", stringValue, Integer.valueOf(mode));
        throw null;
    }

    @Override
    public void setSearchSSRLocalPath(String path) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(String.class).from(path);
        } catch (Exception e) {
        }
        // The SSR path and domain are separate String entries under ids 382376154 and 2060431417,
        // and each setter passes its converted string twice.
        SettingsManager2.writeSetting(382376154, "search_ssr_local_path", stringValue, stringValue);
        throw null;
    }

    @Override
    public void setSearchSSRLocalDomain(String domain) {
        String stringValue = null;
        try {
            stringValue = AppUtils.getConverter(String.class).from(domain);
        } catch (Exception e) {
        }
        SettingsManager2.writeSetting(2060431417, "search_ssr_local_domain", stringValue, stringValue);
        throw null;
    }

    @Override
    public int getSearchTextRefreshCount() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads the refresh count under id 334252333, the id setSearchTextRefreshCount writes.
        SettingsManager2.readLocalSetting(334252333, "search_text_refresh_count");
        throw null;
    }

    @Override
    public int getTotalSearchInputTimes() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Id 1246647723 links this read to setTotalSearchInputTimes.
        SettingsManager2.readLocalSetting(1246647723, "search_process_total_input");
        throw null;
    }

    @Override
    public int getTotalSearchTimes() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Id 268903399 links this read to setTotalSearchTimes.
        SettingsManager2.readLocalSetting(268903399, "search_process_total_search");
        throw null;
    }

    @Override
    public int getSearchProjectMode() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads search_project_mode under id -2052809699, the pair setSearchProjectMode writes.
        SettingsManager2.readLocalSetting(-2052809699, "search_project_mode");
        throw null;
    }

    @Override
    public String getSearchSSRLocalPath() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(382376154, "search_ssr_local_path");
        throw null;
    }

    @Override
    public String getSearchSSRLocalDomain() {
        Map<String, Object> map = GlobalStore.objectsByName;
        SettingsManager2.readLocalSetting(2060431417, "search_ssr_local_domain");
        throw null;
    }

    @Override
    public boolean isShowPreSearchHint() {
        Map<String, Object> map = GlobalStore.objectsByName;
        // Reads under id 67094947, the pair setIsShowPreSearchHint writes.
        SettingsManager2.readLocalSetting(67094947, "show_pre_search_hint");
        throw null;
    }
}
