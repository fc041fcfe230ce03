/*
 * Serves the search module's settings from a key-value Storage. Each stored JSON string is parsed
 * into its model on first read and cached until new settings arrive. Every getter marks its key
 * exposed and may report the read, then checks mCachedSettings. On a miss it parses the stored
 * string with the route its interface annotations name, falls back to a default when the string is
 * absent or fails to parse, caches the result and times the miss. updateSettings(SettingsData)
 * copies each present key's JSON text into storage and drops that key's cached object. Four
 * getters also pin their first result in mStickySettings, which no update clears.
 */
package com.android.bytedance.search.dependapi.model.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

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
import app.util2.StringLogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * All getters and updateSettings on one instance share the same storage reference and maps;
 * ConcurrentHashMap lets them be called from several threads without external locking of the maps
 * themselves.
 */
public class SearchAppSettings$$Impl implements SearchAppSettings {

    /**
     * Holds the first resolved object for the four sticky keys: pre-search, browser, bubble and
     * common search config. updateSettings never removes entries from it, so those getters return
     * that same instance for the life of this object.
     */
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();

    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();

    /**
     * Parsed object per settings key, filled on a getter's cache miss and emptied key by key in
     * updateSettings when fresh JSON for that key is written. ConcurrentHashMap rejects null
     * values, which is why several getters swap a null parse result for a default before calling
     * put.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();


    /**
     * Compared in updateSettings with the version MetaInfo stores for this module; a mismatch
     * forces a load of local settings and then records this constant.
     */
    private final static int VERSION = 1823625577;

    /**
     * One Gson instance shared by all getters whose interface converter is GsonConverter; each
     * call passes an anonymous TypeToken for its own model type.
     */
    private static final Gson GSON = new Gson();

    /**
     * String store keyed by settings key. When it is null, every getter serves defaults and
     * updateSettings returns before writing anything.
     */
    private Storage mStorage;

    /**
     * Fetched once from the global context in the constructor; every getter marks its key here on
     * each call, whether the value comes from cache or not.
     */
    private ExposedManager mExposedManager;

    /**
     * Error-reporting hook; every use is behind a null check, so reporting is skipped when no hook
     * is available.
     */
    private IEnsure iEnsure;

    /**
     * Looks up the exposure manager and reporting hook once, so getters do not repeat the lookup
     * on each call.
     */
    public SearchAppSettings$$Impl(Storage storage) {
        this.mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = IEnsureWrapper.getInstance();
    }

    /**
     * Factory handed to InstanceCache.obtain. It compares the requested class by identity against
     * each converter, default provider and model class used in this file, and builds a new
     * instance with the no-arg constructor.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @SuppressWarnings("unchecked")
        @Override
        public <T> T create(Class<T> clazz) {
            // Stays null for any class missing from the chain, so a new converter or model type
            // must be added here before a getter asks InstanceCache for it.
            T t = null;
            if(clazz == FeTemplateRoute.FeTemplateRouteDefaultProvider.class) {
                t = (T) new FeTemplateRoute.FeTemplateRouteDefaultProvider();
            } else if(clazz == FeTemplateRoute.FeTemplateRouteConverter.class) {
                t = (T) new FeTemplateRoute.FeTemplateRouteConverter();
            } else if(clazz == SearchInterceptPdModel.class) {
                t = (T) new SearchInterceptPdModel();
            } else if(clazz == SearchBrowserModel.class) {
                t = (T) new SearchBrowserModel();
            } else if(clazz == EntityLabelConfigConverter.class) {
                t = (T) new EntityLabelConfigConverter();
            } else if(clazz == SettingsModelConverter.class) {
                t = (T) new SettingsModelConverter();
            } else if(clazz == SearchLoadingEventConfig.class) {
                t = (T) new SearchLoadingEventConfig();
            } else if(clazz == NetRecoverSearchAutoReloadConfig.class) {
                t = (T) new NetRecoverSearchAutoReloadConfig();
            } else if(clazz == SearchCommonConfig.class) {
                t = (T) new SearchCommonConfig();
            } else if(clazz == SearchInitialConfigModel.class) {
                t = (T) new SearchInitialConfigModel();
            } else if(clazz == SearchSugConfig.class) {
                t = (T) new SearchSugConfig();
            } else if(clazz == VoiceSearchConfig.class) {
                t = (T) new VoiceSearchConfig();
            } else if(clazz == SearchOptionsConfigModel.class) {
                t = (T) new SearchOptionsConfigModel();
            } else if(clazz == SearchWidgetModel.class) {
                t = (T)new SearchWidgetModel();
            } else if(clazz == PreSearchConfig.class) {
                t = (T) new PreSearchConfig();
            } else if(clazz == SearchBubbleConfig.class) {
                t = (T) new SearchBubbleConfig();
            } else if(clazz == NovelBlockImgConfig.class) {
                t = (T) new NovelBlockImgConfig();
            }
            return t;
        }
    };

    /**
     * Parses through FeTemplateRouteConverter rather than Gson. The first call converts the stored
     * string and caches the object, and later calls return that object until updateSettings writes
     * new text for tt_fe_template_route and removes the cache entry.
     */
    @Override
    @Nullable
    public FeTemplateRoute feTemplateRoute() {
        // The exposure mark and the optional report run before the cache lookup, so they happen on
        // every call, not only on the first parse.
        mExposedManager.markExposed("tt_fe_template_route");
        // When needsReporting flags the key, the read goes to ensureNotReachHere with a map
        // holding the key, extended by putRuntimeInfo under the settings_time and
        // settings_thread_name entries.
        if (ExposedManager.needsReporting("tt_fe_template_route") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_fe_template_route");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_fe_template_route",
                    extras);
        }

        FeTemplateRoute value;
        // A hit returns the stored object itself, so all callers of this key share one instance
        // until the entry is removed.
        if (mCachedSettings.containsKey("tt_fe_template_route")) {
            value = (FeTemplateRoute) mCachedSettings.get("tt_fe_template_route");
            if (value == null) {
                    InstanceCache.obtain(FeTemplateRoute.FeTemplateRouteDefaultProvider.class, mInstanceCreator);
                    value = new FeTemplateRoute();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_fe_template_route");
                }
            }
            return value;
        } else {
            // Timing starts only on a miss. monitorDuration therefore records the storage read and
            // parse for the first access after each update, never for cache hits.
            long start = System.currentTimeMillis();
            // A null storage and an absent key take the same path, in which a fresh default is
            // built and cached.
            if (mStorage != null && mStorage.contains("tt_fe_template_route")) {
                String json = mStorage.getString("tt_fe_template_route");
                FeTemplateRoute.FeTemplateRouteConverter converter =
                     InstanceCache.obtain(FeTemplateRoute.FeTemplateRouteConverter.class, mInstanceCreator);
                try {
                    value = converter.to(json);
                } catch (Exception e) {
                    // Any exception from the converter lands here. The raw JSON is reported along
                    // with the exception, and the default built here is still cached below. A
                    // malformed stored string is therefore parsed and reported once per update,
                    // not on every call.
                    InstanceCache.obtain(FeTemplateRoute.FeTemplateRouteDefaultProvider.class, mInstanceCreator);
                    value = new FeTemplateRoute();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(FeTemplateRoute.FeTemplateRouteDefaultProvider.class, mInstanceCreator);
                value = new FeTemplateRoute();
            }

            // Defaults are cached just like parsed values, so a missing key does not trigger
            // another storage lookup until updateSettings removes the entry.
            mCachedSettings.put("tt_fe_template_route", value);
            SettingsXMonitor
                .monitorDuration("tt_fe_template_route", 0, 1,
                start);
            return value;
        }
    }
    /**
     * Parses with JSONConverter.fromJson into AlignTextConfig; a null result becomes a new
     * default, so the later put never receives null.
     */
    @Override
    @Nullable
    public AlignTextConfig getAlignTextConfig() {
        mExposedManager.markExposed("tt_align_text_config");
        if (ExposedManager.needsReporting("tt_align_text_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_align_text_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_align_text_config",
                    extras);
        }

        AlignTextConfig value;
        if (mCachedSettings.containsKey("tt_align_text_config")) {
            value = (AlignTextConfig) mCachedSettings.get("tt_align_text_config");
            if (value == null) {
                    InstanceCache.obtain(SettingsModelConverter.class, mInstanceCreator);
                    value = new AlignTextConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_align_text_config");
                }
            }
            return value;
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_align_text_config")) {
                String json = mStorage.getString("tt_align_text_config");
                InstanceCache.obtain(SettingsModelConverter.class, mInstanceCreator);
                try {
                    // The converter obtained just above is not passed in; JSONConverter is called
                    // directly with the target class.
                    value = JSONConverter.fromJson(json, AlignTextConfig.class);
                    if (value == null) {
                        value = new AlignTextConfig();
                    }
                } catch (Exception e) {
                    InstanceCache.obtain(SettingsModelConverter.class, mInstanceCreator);
                    value = new AlignTextConfig();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SettingsModelConverter.class, mInstanceCreator);
                value = new AlignTextConfig();
            }

            mCachedSettings.put("tt_align_text_config", value);
            SettingsXMonitor
                .monitorDuration("tt_align_text_config", 0, 1,
                start);
            return value;
        }
    }
    /**
     * Same shape as feTemplateRoute, with EntityLabelConfigConverter obtained from InstanceCache
     * for both parsing and default construction.
     */
    @Override
    @Nullable
    public EntityLabelConfig getEntityLabelConfig() {
        mExposedManager.markExposed("tt_entity_label_config");
        if (ExposedManager.needsReporting("tt_entity_label_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_entity_label_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_entity_label_config",
                    extras);
        }

        EntityLabelConfig value;
        if (mCachedSettings.containsKey("tt_entity_label_config")) {
            value = (EntityLabelConfig) mCachedSettings.get("tt_entity_label_config");
            if (value == null) {
                    InstanceCache.obtain(EntityLabelConfigConverter.class, mInstanceCreator);
                    value = new EntityLabelConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_entity_label_config");
                }
            }
            return value;
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_entity_label_config")) {
                String json = mStorage.getString("tt_entity_label_config");
                EntityLabelConfigConverter converter =
                     InstanceCache.obtain(EntityLabelConfigConverter.class, mInstanceCreator);
                try {
                    // The converter's result is cached as is on the line that follows the
                    // branches.
                    value = converter.to(json);
                } catch (Exception e) {
                    InstanceCache.obtain(EntityLabelConfigConverter.class, mInstanceCreator);
                    value = new EntityLabelConfig();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(EntityLabelConfigConverter.class, mInstanceCreator);
                value = new EntityLabelConfig();
            }

            mCachedSettings.put("tt_entity_label_config", value);
            SettingsXMonitor
                .monitorDuration("tt_entity_label_config", 0, 1,
                start);
            return value;
        }
    }
    /**
     * Uses the JSONConverter route with a null-to-default swap, like getAlignTextConfig. It is
     * keyed by tt_search_auto_reload, not by a name matching the method.
     */
    @Override
    @Nullable
    public NetRecoverSearchAutoReloadConfig getNetRecoverSearchAutoReloadConfig() {
        mExposedManager.markExposed("tt_search_auto_reload");
        if (ExposedManager.needsReporting("tt_search_auto_reload") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_search_auto_reload");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_search_auto_reload",
                    extras);
        }

        NetRecoverSearchAutoReloadConfig value;
        if (mCachedSettings.containsKey("tt_search_auto_reload")) {
            value = (NetRecoverSearchAutoReloadConfig) mCachedSettings.get("tt_search_auto_reload");
            if (value == null) {
                    InstanceCache.obtain(NetRecoverSearchAutoReloadConfig.class, mInstanceCreator);
                    value = new NetRecoverSearchAutoReloadConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_search_auto_reload");
                }
            }
            return value;
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_search_auto_reload")) {
                String json = mStorage.getString("tt_search_auto_reload");
                InstanceCache.obtain(NetRecoverSearchAutoReloadConfig.class, mInstanceCreator);
                try {
                    value = JSONConverter.fromJson(json, NetRecoverSearchAutoReloadConfig.class);
                    if (value == null) {
                        value = new NetRecoverSearchAutoReloadConfig();
                    }
                } catch (Exception e) {
                    InstanceCache.obtain(NetRecoverSearchAutoReloadConfig.class, mInstanceCreator);
                    value = new NetRecoverSearchAutoReloadConfig();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(NetRecoverSearchAutoReloadConfig.class, mInstanceCreator);
                value = new NetRecoverSearchAutoReloadConfig();
            }

            mCachedSettings.put("tt_search_auto_reload", value);
            SettingsXMonitor
                .monitorDuration("tt_search_auto_reload", 0, 1,
                start);
            return value;
        }
    }
    /**
     * Gson route: the stored string is deserialised against an anonymous TypeToken of
     * NovelBlockImgConfig, with no converter obtained first.
     */
    @Override
    @Nullable
    public NovelBlockImgConfig getNovelBlockImgConfig() {
        mExposedManager.markExposed("tt_novel_block_img_config");
        if (ExposedManager.needsReporting("tt_novel_block_img_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_novel_block_img_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_novel_block_img_config",
                    extras);
        }

        NovelBlockImgConfig value;
        if (mCachedSettings.containsKey("tt_novel_block_img_config")) {
            value = (NovelBlockImgConfig) mCachedSettings.get("tt_novel_block_img_config");
            if (value == null) {
                    InstanceCache.obtain(NovelBlockImgConfig.class, mInstanceCreator);
                    value = new NovelBlockImgConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_novel_block_img_config");
                }
            }
            return value;
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_novel_block_img_config")) {
                String json = mStorage.getString("tt_novel_block_img_config");

                try {
                    // Gson returns null for an empty document, which is what an empty stored
                    // string yields; that case is handled after the branches rather than here.
                    value = GSON.fromJson(json, new TypeToken<NovelBlockImgConfig>(){}.getType());
                } catch (Exception e) {
                    InstanceCache.obtain(NovelBlockImgConfig.class, mInstanceCreator);
                    value = new NovelBlockImgConfig();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(NovelBlockImgConfig.class, mInstanceCreator);
                value = new NovelBlockImgConfig();
            }

            // A null cannot go into the ConcurrentHashMap, so it is replaced by a default and
            // reported, and nothing is cached. The next call therefore reads and parses storage
            // again.
            if (value != null) {
                mCachedSettings.put("tt_novel_block_img_config", value);
            } else {
                    InstanceCache.obtain(NovelBlockImgConfig.class, mInstanceCreator);
                    value = new NovelBlockImgConfig();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + "key = tt_novel_block_img_config");
                    }
            }

            SettingsXMonitor
                .monitorDuration("tt_novel_block_img_config", 0, 1,
                start);
            return value;
        }
    }
    /**
     * Sticky getter. The first object it resolves, cached or freshly parsed, is also written to
     * mStickySettings. From then on the sticky lookup returns it before the cache is consulted, so
     * later updates to tt_pre_search_config are not seen through this object.
     */
    @Override
    @Nullable
    public PreSearchConfig getPreSearchConfig() {
        mExposedManager.markExposed("tt_pre_search_config");
        if (ExposedManager.needsReporting("tt_pre_search_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_pre_search_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_pre_search_config",
                    extras);
        }

        PreSearchConfig value;
        // Placed after the exposure bookkeeping, so exposure is still marked and reported on
        // sticky reads.
        if (mStickySettings.containsKey("tt_pre_search_config")) {
            return (PreSearchConfig) mStickySettings.get("tt_pre_search_config");
        }
        if (mCachedSettings.containsKey("tt_pre_search_config")) {
            value = (PreSearchConfig) mCachedSettings.get("tt_pre_search_config");
            if (value == null) {
                    InstanceCache.obtain(PreSearchConfig.class, mInstanceCreator);
                    value = new PreSearchConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_pre_search_config");
                }
            }
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_pre_search_config")) {
                String json = mStorage.getString("tt_pre_search_config");

                try {
                    value = GSON.fromJson(json, new TypeToken<PreSearchConfig>(){}.getType());
                } catch (Exception e) {
                    InstanceCache.obtain(PreSearchConfig.class, mInstanceCreator);
                    value = new PreSearchConfig();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(PreSearchConfig.class, mInstanceCreator);
                value = new PreSearchConfig();
            }

            // Same null handling as the other Gson getters; a default produced here is still
            // pinned in the sticky map below even though it was not cached.
            if (value != null) {
                mCachedSettings.put("tt_pre_search_config", value);
            } else {
                    InstanceCache.obtain(PreSearchConfig.class, mInstanceCreator);
                    value = new PreSearchConfig();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + "key = tt_pre_search_config");
                    }
            }

            SettingsXMonitor
                .monitorDuration("tt_pre_search_config", 0, 1,
                start);
        }

        // Reached from both the cache-hit branch and the miss branch. Once this put has run, the
        // early return above serves every later call.
        mStickySettings.put("tt_pre_search_config", value);
        return value;
    }
    /**
     * Sticky like getPreSearchConfig, but parsing is done by the SearchBrowserModel instance that
     * InstanceCache returns, which is called as a converter through its to method.
     */
    @Override
    @Nullable
    public SearchBrowserModel getSearchBrowserModel() {
        mExposedManager.markExposed("tt_search_browser_config");
        if (ExposedManager.needsReporting("tt_search_browser_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_search_browser_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_search_browser_config",
                    extras);
        }

        SearchBrowserModel value;
        if (mStickySettings.containsKey("tt_search_browser_config")) {
            return (SearchBrowserModel) mStickySettings.get("tt_search_browser_config");
        }
        if (mCachedSettings.containsKey("tt_search_browser_config")) {
            value = (SearchBrowserModel) mCachedSettings.get("tt_search_browser_config");
            if (value == null) {
                    InstanceCache.obtain(SearchBrowserModel.class, mInstanceCreator);
                    value = new SearchBrowserModel();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_search_browser_config");
                }
            }
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_search_browser_config")) {
                String json = mStorage.getString("tt_search_browser_config");
                SearchBrowserModel converter =
                     InstanceCache.obtain(SearchBrowserModel.class, mInstanceCreator);
                try {
                    // The model instance acts as both converter and default source; a fresh
                    // SearchBrowserModel replaces it when conversion throws.
                    value = converter.to(json);
                } catch (Exception e) {
                    InstanceCache.obtain(SearchBrowserModel.class, mInstanceCreator);
                    value = new SearchBrowserModel();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SearchBrowserModel.class, mInstanceCreator);
                value = new SearchBrowserModel();
            }

            mCachedSettings.put("tt_search_browser_config", value);
            SettingsXMonitor
                .monitorDuration("tt_search_browser_config", 0, 1,
                start);
        }

        // Pins the value even when it came from the cache, so the first call after construction
        // decides what this getter returns from then on.
        mStickySettings.put("tt_search_browser_config", value);
        return value;
    }
    /**
     * Sticky and Gson-parsed. It combines the null-to-default swap of the Gson getters with the
     * mStickySettings pinning of getPreSearchConfig.
     */
    @Override
    @Nullable
    public SearchBubbleConfig getSearchBubbleConfig() {
        mExposedManager.markExposed("tt_search_bubble_config");
        if (ExposedManager.needsReporting("tt_search_bubble_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_search_bubble_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_search_bubble_config",
                    extras);
        }

        SearchBubbleConfig value;
        if (mStickySettings.containsKey("tt_search_bubble_config")) {
            return (SearchBubbleConfig) mStickySettings.get("tt_search_bubble_config");
        }
        if (mCachedSettings.containsKey("tt_search_bubble_config")) {
            value = (SearchBubbleConfig) mCachedSettings.get("tt_search_bubble_config");
            if (value == null) {
                    InstanceCache.obtain(SearchBubbleConfig.class, mInstanceCreator);
                    value = new SearchBubbleConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_search_bubble_config");
                }
            }
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_search_bubble_config")) {
                String json = mStorage.getString("tt_search_bubble_config");

                try {
                    // Parses against an anonymous TypeToken; an empty stored string yields null
                    // and is handled after the branches.
                    value = GSON.fromJson(json, new TypeToken<SearchBubbleConfig>(){}.getType());
                } catch (Exception e) {
                    InstanceCache.obtain(SearchBubbleConfig.class, mInstanceCreator);
                    value = new SearchBubbleConfig();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SearchBubbleConfig.class, mInstanceCreator);
                value = new SearchBubbleConfig();
            }

            if (value != null) {
                mCachedSettings.put("tt_search_bubble_config", value);
            } else {
                    InstanceCache.obtain(SearchBubbleConfig.class, mInstanceCreator);
                    value = new SearchBubbleConfig();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + "key = tt_search_bubble_config");
                    }
            }

            SettingsXMonitor
                .monitorDuration("tt_search_bubble_config", 0, 1,
                start);
        }

        // Pinning happens after monitorDuration on a miss, so the single timed parse is also the
        // one that decides the pinned value.
        mStickySettings.put("tt_search_bubble_config", value);
        return value;
    }
    /**
     * Sticky and Gson-parsed under the key tt_search_config. The first object this instance
     * resolves stays in effect even after updateSettings writes newer JSON for the key.
     */
    @Override
    @Nullable
    public SearchCommonConfig getSearchCommonConfig() {
        mExposedManager.markExposed("tt_search_config");
        if (ExposedManager.needsReporting("tt_search_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_search_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_search_config",
                    extras);
        }

        SearchCommonConfig value;
        if (mStickySettings.containsKey("tt_search_config")) {
            return (SearchCommonConfig) mStickySettings.get("tt_search_config");
        }
        if (mCachedSettings.containsKey("tt_search_config")) {
            value = (SearchCommonConfig) mCachedSettings.get("tt_search_config");
            if (value == null) {
                    InstanceCache.obtain(SearchCommonConfig.class, mInstanceCreator);
                    value = new SearchCommonConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_search_config");
                }
            }
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_search_config")) {
                String json = mStorage.getString("tt_search_config");

                try {
                    value = GSON.fromJson(json, new TypeToken<SearchCommonConfig>(){}.getType());
                } catch (Exception e) {
                    InstanceCache.obtain(SearchCommonConfig.class, mInstanceCreator);
                    value = new SearchCommonConfig();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SearchCommonConfig.class, mInstanceCreator);
                value = new SearchCommonConfig();
            }

            // A null from Gson leads to an uncached default, but that default is still pinned in
            // the sticky map, so later calls never retry storage.
            if (value != null) {
                mCachedSettings.put("tt_search_config", value);
            } else {
                    InstanceCache.obtain(SearchCommonConfig.class, mInstanceCreator);
                    value = new SearchCommonConfig();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + "key = tt_search_config");
                    }
            }

            SettingsXMonitor
                .monitorDuration("tt_search_config", 0, 1,
                start);
        }

        mStickySettings.put("tt_search_config", value);
        return value;
    }
    /**
     * Non-sticky Gson getter. Unlike the sticky ones, it returns from inside each branch instead
     * of falling through to a shared return.
     */
    @Override
    @Nullable
    public SearchInitialConfigModel getSearchInitialConfig() {
        mExposedManager.markExposed("tt_search_initial_config");
        if (ExposedManager.needsReporting("tt_search_initial_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_search_initial_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_search_initial_config",
                    extras);
        }

        SearchInitialConfigModel value;
        if (mCachedSettings.containsKey("tt_search_initial_config")) {
            value = (SearchInitialConfigModel) mCachedSettings.get("tt_search_initial_config");
            if (value == null) {
                    InstanceCache.obtain(SearchInitialConfigModel.class, mInstanceCreator);
                    value = new SearchInitialConfigModel();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_search_initial_config");
                }
            }
            return value;
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_search_initial_config")) {
                String json = mStorage.getString("tt_search_initial_config");

                try {
                    value = GSON.fromJson(json, new TypeToken<SearchInitialConfigModel>(){}.getType());
                } catch (Exception e) {
                    InstanceCache.obtain(SearchInitialConfigModel.class, mInstanceCreator);
                    value = new SearchInitialConfigModel();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SearchInitialConfigModel.class, mInstanceCreator);
                value = new SearchInitialConfigModel();
            }

            // Here a null parse result leaves the cache empty for this key, so the next call
            // parses storage again.
            if (value != null) {
                mCachedSettings.put("tt_search_initial_config", value);
            } else {
                    InstanceCache.obtain(SearchInitialConfigModel.class, mInstanceCreator);
                    value = new SearchInitialConfigModel();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + "key = tt_search_initial_config");
                    }
            }

            SettingsXMonitor
                .monitorDuration("tt_search_initial_config", 0, 1,
                start);
            return value;
        }
    }
    /**
     * Non-sticky. The model instance from InstanceCache doubles as the converter, and both
     * branches fall through to one return at the end.
     */
    @Override
    @Nullable
    public SearchInterceptPdModel getSearchInterceptPdModel() {
        mExposedManager.markExposed("tt_search_intercept_pd");
        if (ExposedManager.needsReporting("tt_search_intercept_pd") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_search_intercept_pd");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_search_intercept_pd",
                    extras);
        }

        SearchInterceptPdModel value;
        if (mCachedSettings.containsKey("tt_search_intercept_pd")) {
            value = (SearchInterceptPdModel) mCachedSettings.get("tt_search_intercept_pd");
            if (value == null) {
                    InstanceCache.obtain(SearchInterceptPdModel.class, mInstanceCreator);
                    value = new SearchInterceptPdModel();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_search_intercept_pd");
                }
            }
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_search_intercept_pd")) {
                String json = mStorage.getString("tt_search_intercept_pd");
                SearchInterceptPdModel converter =
                     InstanceCache.obtain(SearchInterceptPdModel.class, mInstanceCreator);
                try {
                    // Conversion errors are reported together with the raw JSON, and a new default
                    // replaces the result.
                    value = converter.to(json);
                } catch (Exception e) {
                    InstanceCache.obtain(SearchInterceptPdModel.class, mInstanceCreator);
                    value = new SearchInterceptPdModel();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SearchInterceptPdModel.class, mInstanceCreator);
                value = new SearchInterceptPdModel();
            }

            mCachedSettings.put("tt_search_intercept_pd", value);
            SettingsXMonitor
                .monitorDuration("tt_search_intercept_pd", 0, 1,
                start);
        }

        // The shared return serves both the cache hit and the freshly parsed or default value.
        return value;
    }
    /**
     * JSONConverter route with a null-to-default swap, keyed by tt_search_article_loading_event.
     */
    @Override
    @Nullable
    public SearchLoadingEventConfig getSearchLoadingEvent() {
        mExposedManager.markExposed("tt_search_article_loading_event");
        if (ExposedManager.needsReporting("tt_search_article_loading_event") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_search_article_loading_event");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_search_article_loading_event",
                    extras);
        }

        SearchLoadingEventConfig value;
        if (mCachedSettings.containsKey("tt_search_article_loading_event")) {
            value = (SearchLoadingEventConfig) mCachedSettings.get("tt_search_article_loading_event");
            if (value == null) {
                    InstanceCache.obtain(SearchLoadingEventConfig.class, mInstanceCreator);
                    value = new SearchLoadingEventConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_search_article_loading_event");
                }
            }
            return value;
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_search_article_loading_event")) {
                String json = mStorage.getString("tt_search_article_loading_event");
                InstanceCache.obtain(SearchLoadingEventConfig.class, mInstanceCreator);
                try {
                    // JSONConverter yields the model directly from the class token; a null becomes
                    // a default so the cache put below never gets null.
                    value = JSONConverter.fromJson(json, SearchLoadingEventConfig.class);
                    if (value == null) {
                        value = new SearchLoadingEventConfig();
                    }
                } catch (Exception e) {
                    InstanceCache.obtain(SearchLoadingEventConfig.class, mInstanceCreator);
                    value = new SearchLoadingEventConfig();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SearchLoadingEventConfig.class, mInstanceCreator);
                value = new SearchLoadingEventConfig();
            }

            mCachedSettings.put("tt_search_article_loading_event", value);
            SettingsXMonitor
                .monitorDuration("tt_search_article_loading_event", 0, 1,
                start);
            return value;
        }
    }
    /**
     * Parses through the SearchOptionsConfigModel instance used as a converter; the result is
     * cached but not pinned.
     */
    @Override
    @Nullable
    public SearchOptionsConfigModel getSearchOptionsConfig() {
        mExposedManager.markExposed("tt_search_param_options");
        if (ExposedManager.needsReporting("tt_search_param_options") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_search_param_options");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_search_param_options",
                    extras);
        }

        SearchOptionsConfigModel value;
        if (mCachedSettings.containsKey("tt_search_param_options")) {
            value = (SearchOptionsConfigModel) mCachedSettings.get("tt_search_param_options");
            if (value == null) {
                    InstanceCache.obtain(SearchOptionsConfigModel.class, mInstanceCreator);
                    value = new SearchOptionsConfigModel();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_search_param_options");
                }
            }
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_search_param_options")) {
                String json = mStorage.getString("tt_search_param_options");
                SearchOptionsConfigModel converter =
                     InstanceCache.obtain(SearchOptionsConfigModel.class, mInstanceCreator);
                try {
                    // An exception here is reported and replaced by a plain default, and that
                    // default is cached until the next update for this key.
                    value = converter.to(json);
                } catch (Exception e) {
                    InstanceCache.obtain(SearchOptionsConfigModel.class, mInstanceCreator);
                    value = new SearchOptionsConfigModel();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SearchOptionsConfigModel.class, mInstanceCreator);
                value = new SearchOptionsConfigModel();
            }

            mCachedSettings.put("tt_search_param_options", value);
            SettingsXMonitor
                .monitorDuration("tt_search_param_options", 0, 1,
                start);
        }

        return value;
    }
    /**
     * Gson route whose defaults, in every fallback branch, come from calling create() on the
     * object InstanceCache supplies for SearchSugConfig, not from a direct constructor call.
     */
    @Override
    @Nullable
    public SearchSugConfig getSearchSugConfig() {
        mExposedManager.markExposed("tt_sug_search_config");
        if (ExposedManager.needsReporting("tt_sug_search_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_sug_search_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_sug_search_config",
                    extras);
        }

        SearchSugConfig value;
        if (mCachedSettings.containsKey("tt_sug_search_config")) {
            value = (SearchSugConfig) mCachedSettings.get("tt_sug_search_config");
            if (value == null) {
                    value =
                         InstanceCache.obtain(SearchSugConfig.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_sug_search_config");
                }
            }
            return value;
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_sug_search_config")) {
                String json = mStorage.getString("tt_sug_search_config");

                try {
                    // Parsed with an anonymous TypeToken; a parse exception falls to the
                    // create()-based default.
                    value = GSON.fromJson(json, new TypeToken<SearchSugConfig>(){}.getType());
                } catch (Exception e) {
                    value =
                         InstanceCache.obtain(SearchSugConfig.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                value =
                     InstanceCache.obtain(SearchSugConfig.class, mInstanceCreator).create();
            }

            // If the parse yielded null, the fallback below asks create() again; that value is
            // returned but not cached.
            if (value != null) {
                mCachedSettings.put("tt_sug_search_config", value);
            } else {
                    value =
                         InstanceCache.obtain(SearchSugConfig.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + "key = tt_sug_search_config");
                    }
            }

            SettingsXMonitor
                .monitorDuration("tt_sug_search_config", 0, 1,
                start);
            return value;
        }
    }
    /**
     * Gson route keyed by search_widget, the only key here without the tt_ prefix; non-sticky.
     */
    @Override
    @Nullable
    public SearchWidgetModel getSearchWidgetModel() {
        mExposedManager.markExposed("search_widget");
        if (ExposedManager.needsReporting("search_widget") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "search_widget");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = search_widget",
                    extras);
        }

        SearchWidgetModel value;
        if (mCachedSettings.containsKey("search_widget")) {
            value = (SearchWidgetModel) mCachedSettings.get("search_widget");
            if (value == null) {
                    InstanceCache.obtain(SearchWidgetModel.class, mInstanceCreator);
                    value = new SearchWidgetModel();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "search_widget");
                }
            }
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("search_widget")) {
                String json = mStorage.getString("search_widget");

                try {
                    value = GSON.fromJson(json, new TypeToken<SearchWidgetModel>(){}.getType());
                } catch (Exception e) {
                    InstanceCache.obtain(SearchWidgetModel.class, mInstanceCreator);
                    value = new SearchWidgetModel();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                InstanceCache.obtain(SearchWidgetModel.class, mInstanceCreator);
                value = new SearchWidgetModel();
            }

            // A non-null result is cached; otherwise the default is returned uncached, so storage
            // is read again on the next call.
            if (value != null) {
                mCachedSettings.put("search_widget", value);
            } else {
                    InstanceCache.obtain(SearchWidgetModel.class, mInstanceCreator);
                    value = new SearchWidgetModel();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + "key = search_widget");
                    }
            }

            SettingsXMonitor
                .monitorDuration("search_widget", 0, 1,
                start);
        }
        // Single return shared by the cache-hit and miss branches.
        return value;
    }
    /**
     * Mirrors getSearchSugConfig: Gson parsing, with defaults taken from create() on the
     * VoiceSearchConfig instance that InstanceCache supplies.
     */
    @Override
    @Nullable
    public VoiceSearchConfig getVoiceSearchConfig() {
        mExposedManager.markExposed("tt_voice_search_config");
        if (ExposedManager.needsReporting("tt_voice_search_config") && iEnsure != null) {
            Map<String, String> extras = StringLogUtils.createSingleEntryMap("settings_key",
                    "tt_voice_search_config");
            StringLogUtils.putRuntimeInfo(extras, "settings_time",
                    "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_voice_search_config",
                    extras);
        }

        VoiceSearchConfig value;
        if (mCachedSettings.containsKey("tt_voice_search_config")) {
            value = (VoiceSearchConfig) mCachedSettings.get("tt_voice_search_config");
            if (value == null) {
                    value =
                         InstanceCache.obtain(VoiceSearchConfig.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null " + "tt_voice_search_config");
                }
            }
            return value;
        } else {
            long start = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_voice_search_config")) {
                String json = mStorage.getString("tt_voice_search_config");

                try {
                    value = GSON.fromJson(json, new TypeToken<VoiceSearchConfig>(){}.getType());
                } catch (Exception e) {
                    value =
                         InstanceCache.obtain(VoiceSearchConfig.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                value =
                     InstanceCache.obtain(VoiceSearchConfig.class, mInstanceCreator).create();
            }

            // As in the other Gson getters, only a non-null object reaches the ConcurrentHashMap.
            if (value != null) {
                mCachedSettings.put("tt_voice_search_config", value);
            } else {
                    value =
                         InstanceCache.obtain(VoiceSearchConfig.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null " + "key = tt_voice_search_config");
                    }
            }

            SettingsXMonitor
                .monitorDuration("tt_voice_search_config", 0, 1,
                start);
            return value;
        }
    }

    /**
     * Writes incoming settings into storage and invalidates cached objects. With a null argument
     * it first decides whether to load settings from local sources. A version mismatch always
     * loads them; a matching version loads them only when MetaInfo reports an update is due or a
     * one-sp migration is pending. If no source results, or storage is absent, nothing is written.
     */
    @Override
    public void updateSettings(SettingsData settingSource) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        if (settingSource == null) {
            // The MetaInfo key is this module's storage key joined to the interface's full name.
            // The same string is used in every MetaInfo call here and in the final token update.
            int version = metaInfo.getSettingsVersion("module_search_app_settings_com.android.bytedance.search.dependapi.model.settings.SearchAppSettings");
            // Example: if MetaInfo holds any value other than VERSION, local settings are loaded
            // and VERSION is written back. The next call with null then takes the equal-version
            // branch.
            if (VERSION != version) {
                settingSource = StringLogUtils.getLocalSettings("");
                try {
                    // In one-sp mode the version is recorded only when local settings were found,
                    // so an empty load is tried again next time; outside that mode it is recorded
                    // unconditionally.
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settingSource != null) {
                            metaInfo.setSettingsVersion("module_search_app_settings_com.android.bytedance.search.dependapi.model.settings.SearchAppSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("module_search_app_settings_com.android.bytedance.search.dependapi.model.settings.SearchAppSettings", VERSION);
                    }
                } catch (Throwable t) {

                    // If the one-sp check itself throws, the version is still recorded when a
                    // source was loaded, and the failure is reported.
                    if (settingSource != null) {
                        metaInfo.setSettingsVersion("module_search_app_settings_com.android.bytedance.search.dependapi.model.settings.SearchAppSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t,
                                "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // With versions equal, needUpdate decides whether a local reload is due before the
                // migration check is considered.
                if (metaInfo.needUpdate("module_search_app_settings_com.android.bytedance.search.dependapi.model.settings.SearchAppSettings", "")) {
                    settingSource = StringLogUtils.getLocalSettings("");
                } else {
                    try {
                        // In one-sp mode with the migration not yet done, settings come from
                        // LocalCache and the migration is marked done, so later calls skip this
                        // path.
                        if (settingSource == null &&  ExposedManager.isUseOneSpForAppSettingsStatic() &&  !metaInfo.isOneSpMigrateDone("module_search_app_settings_com.android.bytedance.search.dependapi.model.settings.SearchAppSettings")) {
                            LocalCache localCache = LocalCache.getInstance(GlobalConfig.getContext
                                    ());
                            settingSource = localCache.getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("module_search_app_settings_com.android.bytedance.search.dependapi.model.settings.SearchAppSettings");
                        }
                    } catch (Throwable t) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(t,
                                    "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
        }

        // Without both a source and a storage, neither storage nor the cached objects change.
        if (settingSource == null || mStorage == null) {
            return;
        }

        // Only keys present in the app settings JSON are touched; absent keys keep their stored
        // string and cached object.
        JSONObject json = settingSource.getAppSettings();
        if (json != null) {
            if (json.has("tt_fe_template_route")) {
                // optString stores the value's text, so a nested object such as {"a":1} is saved
                // as the string {"a":1} that the getter parses later. Removing the cache entry
                // makes the next getter call reparse it.
                mStorage.putString("tt_fe_template_route", json.optString("tt_fe_template_route"));
                mCachedSettings.remove("tt_fe_template_route");
            }
            if (json.has("tt_search_intercept_pd")) {
                mStorage.putString("tt_search_intercept_pd", json.optString("tt_search_intercept_pd"));
                mCachedSettings.remove("tt_search_intercept_pd");
            }
            if (json.has("tt_search_browser_config")) {
                mStorage.putString("tt_search_browser_config", json.optString("tt_search_browser_config"));
                mCachedSettings.remove("tt_search_browser_config");
            }
            if (json.has("tt_entity_label_config")) {
                mStorage.putString("tt_entity_label_config", json.optString("tt_entity_label_config"));
                mCachedSettings.remove("tt_entity_label_config");
            }
            if (json.has("tt_align_text_config")) {
                mStorage.putString("tt_align_text_config", json.optString("tt_align_text_config"));
                mCachedSettings.remove("tt_align_text_config");
            }
            if (json.has("tt_search_article_loading_event")) {
                mStorage.putString("tt_search_article_loading_event", json.optString("tt_search_article_loading_event"));
                mCachedSettings.remove("tt_search_article_loading_event");
            }
            if (json.has("tt_search_auto_reload")) {
                mStorage.putString("tt_search_auto_reload", json.optString("tt_search_auto_reload"));
                mCachedSettings.remove("tt_search_auto_reload");
            }
            // For the four sticky keys, this one included, removing the cache entry does not
            // change what callers see once the getter has pinned a value in mStickySettings.
            if (json.has("tt_search_config")) {
                mStorage.putString("tt_search_config", json.optString("tt_search_config"));
                mCachedSettings.remove("tt_search_config");
            }
            if (json.has("tt_search_initial_config")) {
                mStorage.putString("tt_search_initial_config", json.optString("tt_search_initial_config"));
                mCachedSettings.remove("tt_search_initial_config");
            }
            if (json.has("tt_sug_search_config")) {
                mStorage.putString("tt_sug_search_config", json.optString("tt_sug_search_config"));
                mCachedSettings.remove("tt_sug_search_config");
            }
            if (json.has("tt_voice_search_config")) {
                mStorage.putString("tt_voice_search_config", json.optString("tt_voice_search_config"));
                mCachedSettings.remove("tt_voice_search_config");
            }
            if (json.has("tt_search_param_options")) {
                mStorage.putString("tt_search_param_options", json.optString("tt_search_param_options"));
                mCachedSettings.remove("tt_search_param_options");
            }
            if (json.has("search_widget")) {
                mStorage.putString("search_widget", json.optString("search_widget"));
                mCachedSettings.remove("search_widget");
            }
            if (json.has("tt_pre_search_config")) {
                mStorage.putString("tt_pre_search_config", json.optString("tt_pre_search_config"));
                mCachedSettings.remove("tt_pre_search_config");
            }
            if (json.has("tt_search_bubble_config")) {
                mStorage.putString("tt_search_bubble_config", json.optString("tt_search_bubble_config"));
                mCachedSettings.remove("tt_search_bubble_config");
            }
            if (json.has("tt_novel_block_img_config")) {
                mStorage.putString("tt_novel_block_img_config", json.optString("tt_novel_block_img_config"));
                mCachedSettings.remove("tt_novel_block_img_config");
            }
        }

        // Runs after every present key has been written, passing storage, source and the module's
        // MetaInfo key to StringLogUtils.updateStorageToken.
        StringLogUtils.updateStorageToken(mStorage, settingSource, metaInfo, "module_search_app_settings_com.android.bytedance.search.dependapi.model.settings.SearchAppSettings");
    }

    /**
     * Does nothing in this class; the SettingsX class uses the same method to clear its non-sticky
     * cache entries.
     */
    @Override
    public void updateSettings() {
    }
}
