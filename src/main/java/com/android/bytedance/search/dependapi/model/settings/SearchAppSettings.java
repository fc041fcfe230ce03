/*
 * Declares the search module's settings contract under the module storage key
 * module_search_app_settings. Each getter reads one settings key and is annotated with that key,
 * the class that supplies its default and the converter that turns stored JSON into the model. The
 * annotations appear twice, once from the settings API package and once from the settingsx
 * package. The storage-backed class parses each key with the converter named here, while the
 * SettingsX class only keeps cache bookkeeping. updateSettings() is declared here; the data-taking
 * update is inherited from ISettings.
 */
package com.android.bytedance.search.dependapi.model.settings;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.AppSettingGetter;
import com.bytedance.news.common.settings.api.annotation.DefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.news.common.settings.api.annotation.TypeConverter;
import com.bytedance.news.common.settings.converter.GsonConverter;
import com.bytedance.platform.settingsx.annotation.SettingsX;

import app.search.config.AlignTextConfig;
import app.search.config.EntityLabelConfig;
import app.search.config.EntityLabelConfigConverter;
import app.search.config.NetRecoverSearchAutoReloadConfig;
import app.search.config.NovelBlockImgConfig;
import app.search.config.SearchBubbleConfig;
import app.search.config.SearchCommonConfig;
import app.search.config.SearchInitialConfigModel;
import app.search.config.SearchLoadingEventConfig;
import app.search.config.SearchOptionsConfigModel;
import app.search.config.SearchSugConfig;
import app.search.config.SearchWidgetModel;
import app.search.config.SettingsModelConverter;
import app.search.config.VoiceSearchConfig;
import app.community.util.FeTemplateRoute;
import app.community.util.PreSearchConfig;
import app.community.util.SearchBrowserModel;
import app.community.util.SearchInterceptPdModel;

@Settings(storageKey = "module_search_app_settings")
@SettingsX
public interface SearchAppSettings extends ISettings {

    /**
     * FeTemplateRoute's nested provider and converter classes supply its default and its parsing.
     * It is the only getter without a get prefix.
     */
    @AppSettingGetter(key = "tt_fe_template_route", owner = "alder", desc = "")
    @DefaultValueProvider(FeTemplateRoute.FeTemplateRouteDefaultProvider.class)
    @TypeConverter(FeTemplateRoute.FeTemplateRouteConverter.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    FeTemplateRoute feTemplateRoute();

    /**
     * The model class names itself as both default provider and converter, so the storage-backed
     * getter calls its to method on the instance InstanceCache returns.
     */
    @AppSettingGetter(key = "tt_search_intercept_pd", owner = "cedar", desc = "支持非首页tab搜索进综搜")
    @DefaultValueProvider(SearchInterceptPdModel.class)
    @TypeConverter(SearchInterceptPdModel.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    SearchInterceptPdModel getSearchInterceptPdModel();

    /**
     * isSticky is true here, as on tt_search_config, tt_pre_search_config and
     * tt_search_bubble_config. The storage-backed class pins these four in its sticky map, and the
     * SettingsX class leaves them out of its clearable list.
     */
    @AppSettingGetter(key = "tt_search_browser_config", owner = "fir", desc = "搜索浏览器化", isSticky = true)
    @DefaultValueProvider(SearchBrowserModel.class)
    @TypeConverter(SearchBrowserModel.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    @com.bytedance.platform.settingsx.annotation.TypeConverter
    SearchBrowserModel getSearchBrowserModel();

    /**
     * The same converter class serves as default provider and as type converter, and the
     * storage-backed getter obtains it from InstanceCache for both roles.
     */
    @AppSettingGetter(key = "tt_entity_label_config", owner = "cedar", desc = "实体标注配置")
    @DefaultValueProvider(EntityLabelConfigConverter.class)
    @TypeConverter(EntityLabelConfigConverter.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    EntityLabelConfig getEntityLabelConfig();

    /**
     * SettingsModelConverter is named for both roles, yet the storage-backed getter parses with
     * JSONConverter into AlignTextConfig directly.
     */
    @AppSettingGetter(key = "tt_align_text_config", owner = "birch", desc = "AlignTextView配置")
    @DefaultValueProvider(SettingsModelConverter.class)
    @TypeConverter(SettingsModelConverter.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    AlignTextConfig getAlignTextConfig();

    @AppSettingGetter(key = "tt_search_article_loading_event", owner = "juniper", desc = "搜索结果页事件干预")
    @DefaultValueProvider(SearchLoadingEventConfig.class)
    @TypeConverter(SearchLoadingEventConfig.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    SearchLoadingEventConfig getSearchLoadingEvent();

    @AppSettingGetter(key = "tt_search_auto_reload", owner = "dogwood", desc = "网络恢复搜索自动加载")
    @DefaultValueProvider(NetRecoverSearchAutoReloadConfig.class)
    @TypeConverter(NetRecoverSearchAutoReloadConfig.class)
    @com.bytedance.platform.settingsx.annotation.AppSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    NetRecoverSearchAutoReloadConfig getNetRecoverSearchAutoReloadConfig();

    /**
     * Every getter in this interface whose converter is GsonConverter, eight in all, is parsed by
     * the storage-backed class with its shared Gson instance and a TypeToken of the return type.
     */
    @AbSettingGetter(key = "tt_search_config", owner = "elm", desc = "搜索通用配置", isSticky = true, expiredDate = "")
    @DefaultValueProvider(SearchCommonConfig.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    SearchCommonConfig getSearchCommonConfig();

    @AbSettingGetter(key = "tt_search_initial_config", owner = "hazel", desc = "搜索中间页样式的历史记录数目", expiredDate = "")
    @DefaultValueProvider(SearchInitialConfigModel.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    SearchInitialConfigModel getSearchInitialConfig();

    @AbSettingGetter(key = "tt_sug_search_config", owner = "elm", desc = "应用输入联想UI配置", expiredDate = "")
    @DefaultValueProvider(SearchSugConfig.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    SearchSugConfig getSearchSugConfig();

    @AbSettingGetter(key = "tt_voice_search_config", owner = "maple", desc = "语音搜索配置", expiredDate = "")
    @DefaultValueProvider(VoiceSearchConfig.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    VoiceSearchConfig getVoiceSearchConfig();

    /**
     * Unlike its neighbours, it names its own model class as converter, so the storage-backed
     * getter calls the model's to method instead of Gson.
     */
    @AbSettingGetter(key = "tt_search_param_options", owner = "larch", desc = "若干组搜索参数配置", expiredDate = "")
    @DefaultValueProvider(SearchOptionsConfigModel.class)
    @TypeConverter(SearchOptionsConfigModel.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    SearchOptionsConfigModel getSearchOptionsConfig();

    /**
     * The only key without the tt_ prefix; the SettingsX path list records five of its fields.
     */
    @AbSettingGetter(key = "search_widget", owner = "cedar", desc = "搜索widget挂件", expiredDate = "")
    @DefaultValueProvider(SearchWidgetModel.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    SearchWidgetModel getSearchWidgetModel();

    @AbSettingGetter(key = "tt_pre_search_config", owner = "elm", desc = "预搜索配置", isSticky = true, expiredDate = "")
    @DefaultValueProvider(PreSearchConfig.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    PreSearchConfig getPreSearchConfig();

    @AbSettingGetter(key = "tt_search_bubble_config", owner = "cedar", desc = "搜索气泡", isSticky = true, expiredDate = "")
    @DefaultValueProvider(SearchBubbleConfig.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    SearchBubbleConfig getSearchBubbleConfig();

    @AbSettingGetter(key = "tt_novel_block_img_config", owner = "cedar", desc = "站外小说图片过滤", expiredDate = "")
    @DefaultValueProvider(NovelBlockImgConfig.class)
    @TypeConverter(GsonConverter.class)
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    @com.bytedance.platform.settingsx.annotation.DefaultValueProvider
    NovelBlockImgConfig getNovelBlockImgConfig();

    /**
     * Separate from the data-taking update: the storage-backed class leaves it empty, and the
     * SettingsX class uses it to clear its non-sticky cache entries.
     */
    void updateSettings();

}
