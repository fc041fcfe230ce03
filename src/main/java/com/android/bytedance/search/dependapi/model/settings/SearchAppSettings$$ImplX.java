/*
 * Implements the same settings interface for the SettingsX path, but none of its getters produces
 * a value: each calls SettingsXGuard.fail and then throws. Its working parts are bookkeeping. A
 * static method builds a list of hashed settings paths from a caller-supplied prefix, and the
 * no-argument updateSettings removes cache entries for a fixed list of non-sticky keys.
 * updateSettings(SettingsData) is empty.
 */
package com.android.bytedance.search.dependapi.model.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import app.platform.settingsx.runtime.guard.SettingsXGuard;
import app.search.config.AlignTextConfig;
import app.search.config.EntityLabelConfig;
import app.search.config.NetRecoverSearchAutoReloadConfig;
import app.search.config.NovelBlockImgConfig;
import app.search.config.SearchBubbleConfig;
import app.search.config.SearchCommonConfig;
import app.search.config.SearchInitialConfigModel;
import app.search.config.SearchLoadingEventConfig;
import app.search.config.SearchOptionsConfigModel;
import app.search.config.SearchSugConfig;
import app.search.config.SearchWidgetModel;
import app.search.config.VoiceSearchConfig;
import app.community.util.FeTemplateRoute;
import app.community.util.PreSearchConfig;
import app.community.util.SearchBrowserModel;
import app.community.util.SearchInterceptPdModel;
import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class SearchAppSettings$$ImplX implements SearchAppSettings {

    /**
     * Cleared, key by key, for the non-sticky keys by updateSettings().
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    /**
     * Holds twelve of the sixteen interface keys. The four left out are tt_search_browser_config,
     * tt_search_config, tt_pre_search_config and tt_search_bubble_config, exactly those the
     * interface marks isSticky, so their entries survive updateSettings().
     */
    private final List<String> noStickSettingsList = Arrays.asList( "tt_fe_template_route", "tt_search_intercept_pd", "tt_entity_label_config", "tt_align_text_config", "tt_search_article_loading_event", "tt_search_auto_reload", "tt_search_initial_config", "tt_sug_search_config", "tt_voice_search_config", "tt_search_param_options", "search_widget", "tt_novel_block_img_config");

    @Override
    @Nullable
    public FeTemplateRoute feTemplateRoute() {
        // If fail returns instead of throwing, throw null raises a NullPointerException, so this
        // getter never returns normally; every getter below repeats the same two statements.
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public AlignTextConfig getAlignTextConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public EntityLabelConfig getEntityLabelConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public NetRecoverSearchAutoReloadConfig getNetRecoverSearchAutoReloadConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public NovelBlockImgConfig getNovelBlockImgConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public PreSearchConfig getPreSearchConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchBrowserModel getSearchBrowserModel() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchBubbleConfig getSearchBubbleConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchCommonConfig getSearchCommonConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchInitialConfigModel getSearchInitialConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchInterceptPdModel getSearchInterceptPdModel() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchLoadingEventConfig getSearchLoadingEvent() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchOptionsConfigModel getSearchOptionsConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchSugConfig getSearchSugConfig() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public SearchWidgetModel getSearchWidgetModel() {
        SettingsXGuard.fail();
        throw null;
    }
    @Override
    @Nullable
    public VoiceSearchConfig getVoiceSearchConfig() {
        SettingsXGuard.fail();
        throw null;
    }

    // Hash codes of the settings paths whose values are cached.
    public static List<Integer> needCacheNodes(String prefix) {
        // Built in a fixed order, 30 entries in all. It starts with two literal values, followed
        // by hashes of paths formed from the prefix, a settings key and a field name, joined by >.
        // Example: with prefix p, the align-text entry is the hashCode of
        // p>tt_align_text_config>entity_label_paragraph_new_line_str.
        List<Integer> ret = new ArrayList<>();
        ret.add(1403016963);
        ret.addAll(new ArrayList<Integer>());
        ret.add(1988039023);
        String entityLabelPath = prefix + ">tt_entity_label_config";
        List<Integer> entityLabelNodes = new ArrayList<>();
        entityLabelNodes.add((entityLabelPath + ">schema_params").hashCode());
        entityLabelNodes.add((entityLabelPath + ">report_schema_params").hashCode());
        ret.addAll(entityLabelNodes);
        String alignTextPath = prefix + ">tt_align_text_config";
        List<Integer> alignTextNodes = new ArrayList<>();
        alignTextNodes.add((alignTextPath + ">entity_label_paragraph_new_line_str").hashCode());
        ret.addAll(alignTextNodes);
        ret.addAll(new ArrayList<Integer>());
        ret.addAll(new ArrayList<Integer>());
        // This path comes from StringLogUtils.buildString rather than + concatenation. Its four
        // nodes extend it, two of them one level deeper under sug_lynx_config.
        String searchConfigPath = StringLogUtils.buildString(new StringBuilder(), prefix, ">tt_search_config");
        List<Integer> searchConfigNodes = new ArrayList<>();
        searchConfigNodes.add((searchConfigPath + ">search_word_title").hashCode());
        String sugLynxPath = searchConfigPath + ">sug_lynx_config";
        List<Integer> sugLynxNodes = new ArrayList<>();
        sugLynxNodes.add((sugLynxPath + ">key").hashCode());
        sugLynxNodes.add((sugLynxPath + ">path").hashCode());
        searchConfigNodes.addAll(sugLynxNodes);
        searchConfigNodes.add((searchConfigPath + ">default_search_api_host").hashCode());
        ret.addAll(searchConfigNodes);
        String initialConfigPath = prefix + ">tt_search_initial_config";
        List<Integer> initialConfigNodes = new ArrayList<>();
        // Built with StringLogUtils.concat; the three gold_task_pics entries lie two levels below
        // the settings key.
        String goldTaskPicsPath = StringLogUtils.concat(initialConfigPath, ">gold_task_pics");
        List<Integer> goldTaskPicsNodes = new ArrayList<>();
        goldTaskPicsNodes.add((goldTaskPicsPath + ">big_banner_bg").hashCode());
        goldTaskPicsNodes.add((goldTaskPicsPath + ">reward_banner").hashCode());
        goldTaskPicsNodes.add((goldTaskPicsPath + ">check_banner").hashCode());
        initialConfigNodes.addAll(goldTaskPicsNodes);
        ret.addAll(initialConfigNodes);
        ret.addAll(new ArrayList<Integer>());
        String voiceSearchPath = prefix + ">tt_voice_search_config";
        List<Integer> voiceSearchNodes = new ArrayList<>();
        voiceSearchNodes.add((voiceSearchPath + ">text").hashCode());
        ret.addAll(voiceSearchNodes);
        // Uses buildString like the search-config path; the three option nodes follow the
        // voice-search entry in the returned list.
        String paramOptionsPath = StringLogUtils.buildString(new StringBuilder(), prefix, ">tt_search_param_options");
        List<Integer> paramOptionsNodes = new ArrayList<>();
        paramOptionsNodes.add((paramOptionsPath + ">search_domain").hashCode());
        paramOptionsNodes.add((paramOptionsPath + ">search_path").hashCode());
        paramOptionsNodes.add((paramOptionsPath + ">tablet_search_path").hashCode());
        ret.addAll(paramOptionsNodes);
        String widgetPath = prefix + ">search_widget";
        List<Integer> widgetNodes = new ArrayList<>();
        widgetNodes.add((widgetPath + ">background_image_url").hashCode());
        widgetNodes.add((widgetPath + ">pre_dialog_box_hint").hashCode());
        widgetNodes.add((widgetPath + ">pre_dialog_hint_title").hashCode());
        widgetNodes.add((widgetPath + ">pre_dialog_hint_content").hashCode());
        widgetNodes.add((widgetPath + ">pre_dialog_ok_button_hint").hashCode());
        ret.addAll(widgetNodes);
        List<Integer> preSearchNodes = new ArrayList<>();
        preSearchNodes.addAll(new ArrayList<Integer>());
        preSearchNodes.addAll(new ArrayList<Integer>());
        preSearchNodes.addAll(new ArrayList<Integer>());
        preSearchNodes.addAll(new ArrayList<Integer>());
        preSearchNodes.addAll(new ArrayList<Integer>());
        preSearchNodes.addAll(new ArrayList<Integer>());
        preSearchNodes.addAll(new ArrayList<Integer>());
        ret.addAll(preSearchNodes);
        // Eight entries, the largest group; their order here fixes their positions near the end of
        // the returned list, just before the single novel-block entry.
        String bubblePath = prefix + ">tt_search_bubble_config";
        List<Integer> bubbleNodes = new ArrayList<>();
        bubbleNodes.add((bubblePath + ">search_bar_hint_text").hashCode());
        bubbleNodes.add((bubblePath + ">close_color").hashCode());
        bubbleNodes.add((bubblePath + ">text_color").hashCode());
        bubbleNodes.add((bubblePath + ">border_color").hashCode());
        bubbleNodes.add((bubblePath + ">background_color").hashCode());
        bubbleNodes.add((bubblePath + ">split_color").hashCode());
        bubbleNodes.add((bubblePath + ">shader_color").hashCode());
        bubbleNodes.add((bubblePath + ">tips").hashCode());
        ret.addAll(bubbleNodes);
        String novelBlockPath = prefix + ">tt_novel_block_img_config";
        List<Integer> novelBlockNodes = new ArrayList<>();
        novelBlockNodes.add((novelBlockPath + ">block_js").hashCode());
        ret.addAll(novelBlockNodes);
        return ret;
    }

    /**
     * Empty: this class does nothing with pushed settings data.
     */
    @Override
    public void updateSettings(SettingsData settingsData) {
    }

    @Override
    public void updateSettings() {
        // Drops each non-sticky key so that its next read is rebuilt; keys not in the list stay in
        // the cache.
        for (String key : noStickSettingsList) {
            mCachedSettings.remove(key);
        }
    }
}
