/*
 * Declares the getter and setter pairs for the search module's local settings, each method marked
 * with the getter or setter annotations of two settings libraries. The Storage-based
 * implementation keeps each pair on one storage key and returns a fixed default when that key is
 * absent. The SettingsManager2-based implementation uses the same keys, each paired with an int
 * id. The interface also holds two mode constants and the key constant for the top hint text.
 */
package com.android.bytedance.search.dependapi.model.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;

@Settings(storageKey = "module_search_local_settings")
@SettingsX
public interface SearchLocalSettings extends ILocalSettings {

    /**
     * Neither mode constant is -1, the value the Storage-based getSearchProjectMode returns when
     * nothing is stored.
     */
    int SEARCH_MODE_OLD = 1;
    int SEARCH_MODE_SSR = 2;
    /**
     * Stored under enter_from_task_tab_time; it reads 0 when unset in the Storage-based
     * implementation.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    long getEnterFromTaskTabTime();

    /**
     * Stored under entity_label_style; an unset value reads as -1, the same as a stored -1.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getEntityLabelStyle();
    /**
     * Writes frequent_search_used, which isFrequentSearchUsed reads with a default of false.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setFrequentSearchUsed(boolean enable);

    /**
     * Writes show_gold_task_section; when this has never been called, isShowGoldTaskSection
     * returns true.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setIsShowGoldTaskSection(boolean isShow);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setEntityLabelStyle(int style);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean isFrequentSearchUsed();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean isShowGoldTaskSection();

    /**
     * Stored under the key frequent_search_data, whose name does not match the method's.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setFrequentSearchWords(String content);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setIsFirstReopen(boolean reopen);

    /**
     * Returns "" rather than null when nothing is stored.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    String getFrequentSearchWords();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setEnterFromTaskTabTime(long time);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getInputAssistBarConfig();
    
    /**
     * Reads first_reopen, which gives true until setIsFirstReopen stores a value.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getIsFirstReopen();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setInputAssistBarConfig(int config);

    /**
     * Writes user_ever_shared, which isEverSearched reads back; the two methods share that key
     * despite their different names.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setUserEverSearched(boolean isUserEverSearched);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean isEverSearched();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getLastTimeCompletedGoldTasksNumber();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setLastTimeCompletedGoldTasksNumber(int num);

    /**
     * Its key is SEARCH_TOP_HINT_TEXT, declared further down.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setSearchTopHintText(String topHintText);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    String getSearchTopHintText();

    /**
     * Defaults to true when unset.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getIsShowHintSearchWord();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setIsShowHintSearchWord(boolean isShowHintSearchWord);

    /**
     * Each of the four widget search word flags defaults to false and has its own key.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getWhiteWidgetSearchWordEnable();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setWhiteWidgetSearchWordEnable(boolean open);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getWhiteWidgetSearchWordWithoutLogoEnable();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setWhiteWidgetSearchWordWithoutLogoEnable(boolean open);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getWidgetSearchWordEnable();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setWidgetSearchWordEnable(boolean open);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getWidgetSearchWordWithoutLogoEnable();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setWidgetSearchWordWithoutLogoEnable(boolean open);

    /**
     * The guide count starts at 0 and the last guide time at 0L, under separate keys.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getWidgetGuideCount();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setWidgetGuideCount(int count);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    long getWidgetLastGuideTime();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setWidgetLastGuideTime(long time);

    /**
     * False by default, whereas the first-open weaken-style flag of the same browser defaults to
     * true.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean isNoTraceBrowserOpen();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setNoTraceBrowserOpen(boolean open);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setIsFirstOpenWeakenStyleOfNoTraceBrowser(boolean open);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean getIsFirstOpenWeakenStyleOfNoTraceBrowser();

    /**
     * Key of the top hint text setting. The Storage-based implementation reads and writes through
     * this constant, while the SettingsManager2-based one repeats the same literal, so both must
     * change together.
     */
    String SEARCH_TOP_HINT_TEXT = "search_top_hint_text";

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setTitleBarSlideMode(int mode);

    /**
     * Reads 0 when no mode has been stored.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getTitleBarSlideMode();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setMiddlePageLynxData(String data);

    /**
     * Reads "" when nothing has been stored.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    String getMiddlePageLynxData();

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setIsShowSearchTotalTime(boolean isShow);

    /**
     * Reads false when unset.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean isShowSearchTotalTime();

    /**
     * This counter and the next two overwrite the stored value and start at 0 when unset.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setSearchTextRefreshCount(int count);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setTotalSearchInputTimes(int times);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setTotalSearchTimes(int times);

    /**
     * Accepts any int; compare the result with SEARCH_MODE_OLD and SEARCH_MODE_SSR when reading it
     * back.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setSearchProjectMode(int mode);

    /**
     * The path and the domain use separate keys, and each reads "" when unset.
     */
    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setSearchSSRLocalPath(String path);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setSearchSSRLocalDomain(String domain);

    @LocalSettingSetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter
    void setIsShowPreSearchHint(boolean isShow);

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getSearchTextRefreshCount();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getTotalSearchInputTimes();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getTotalSearchTimes();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    int getSearchProjectMode();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    String getSearchSSRLocalPath();

    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    String getSearchSSRLocalDomain();

    /**
     * Reads false when unset.
     */
    @LocalSettingGetter
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter
    boolean isShowPreSearchHint();

}
