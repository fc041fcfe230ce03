/*
 * Supplies the short-video feed settings by reading each key from a Storage, falling back to
 * migrations, and caching parsed objects. Each getter first marks its key as exposed and may
 * report the read. The four object getters then check mCachedSettings, else parse the stored JSON
 * string with that key's converter, else copy the value from the first migration holding it into
 * storage, else build a default. The two string getters skip the cache and read storage on every
 * call. updateSettings(SettingsData) writes incoming app settings into storage and evicts cached
 * objects, so the next getter call parses the new data.
 */
package com.bytedance.smallvideo.feed.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.Migration;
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
import com.bytedance.services.apm.api.IEnsure;
import com.bytedance.settings.util.AppSettingsMigration;
import com.google.gson.Gson;
import app.util2.StringLogUtils;
import app.feed.settings.ShortVideoMemoryControl;
import app.feed.settings.TikTokDynamicCoverFeedConfig;
import app.feed.settings.TiktokDynamicCoverConfig;
import app.feed.settings.TiktokTabPublisherConfigModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class SmallVideoFeedSettings$$Impl implements SmallVideoFeedSettings {
    /**
     * Compared with the version MetaInfo keeps under this interface's settings key; a mismatch
     * while no data is passed makes updateSettings load the locally saved settings and then record
     * this value.
     */
    private static final int VERSION = -1592136833;
    private static final Gson GSON = new Gson();
    /**
     * May be null: every getter then skips both storage and migrations and returns its default
     * (empty string or a new object), and updateSettings writes nothing.
     */
    private Storage mStorage;
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
    /**
     * Parsed objects by settings key, used only by the four object getters. ConcurrentHashMap
     * rejects null values, so a present key maps to a real object; updateSettings removes a key
     * when new data for it arrives.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
    /**
     * Holds exactly one AppSettingsMigration, added in the constructor; getters consult it only
     * when storage lacks a key, and the first migration holding the key wins.
     */
    private final ArrayList<Migration> mMigrations = new ArrayList<>();
    /**
     * Factory handed to InstanceCache.obtain: returns a fresh instance for each converter,
     * provider, model and migration class this class requests, and null for any other class.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> clazz) {
            if (clazz == ShortVideoMemoryControl.ShortVideoMemoryControlProvider.class) {
                return (T) new ShortVideoMemoryControl.ShortVideoMemoryControlProvider();
            }
            if (clazz == ShortVideoMemoryControl.ShortVideoMemoryControlConverter.class) {
                return (T) new ShortVideoMemoryControl.ShortVideoMemoryControlConverter();
            }
            if (clazz == TiktokDynamicCoverConfig.TiktokDynamicCoverConfigProvider.class) {
                return (T) new TiktokDynamicCoverConfig.TiktokDynamicCoverConfigProvider();
            }
            if (clazz == TiktokDynamicCoverConfig.TiktokDynamicCoverConfigConverter.class) {
                return (T) new TiktokDynamicCoverConfig.TiktokDynamicCoverConfigConverter();
            }
            if (clazz == TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigProvider.class) {
                return (T) new TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigProvider();
            }
            if (clazz == TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigConverter.class) {
                return (T) new TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigConverter();
            }
            // The publisher-config model is requested both as the converter and in the default
            // paths, so one class covers parsing and defaults.
            if (clazz == TiktokTabPublisherConfigModel.class) {
                return (T) new TiktokTabPublisherConfigModel();
            }
            if (clazz == AppSettingsMigration.class) {
                return (T) new AppSettingsMigration();
            }
            return null;
        }
    };
    /**
     * Reporting hook; may be null, and every call on it in this class sits behind a null check.
     */
    private IEnsure iEnsure;
    private com.bytedance.news.common.settings.api.exposed.ExposedManager mExposedManager;

    /**
     * Storage is kept as given, even null; the exposure manager and the reporting wrapper are
     * fetched from their singletons, using GlobalConfig's context at construction time.
     */
    public SmallVideoFeedSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = com.bytedance.news.common.settings.api.exposed.ExposedManager.getInstance(
                GlobalConfig.getContext());

        iEnsure = IEnsureWrapper.getInstance();
        // The migration comes through the same InstanceCache path as the converters, so
        // mInstanceCreator builds it.
        this.mMigrations.add(InstanceCache.obtain(AppSettingsMigration.class, mInstanceCreator));
    }

    @Override
    @Nullable
    public TiktokDynamicCoverConfig getDynamicCoverConfig() {
        // Every read marks the key as exposed; if the manager flags the key, a report is sent with
        // the key plus runtime info under settings_time and settings_thread_name. This runs before
        // the cache lookup, so cached reads are reported too.
        mExposedManager.markExposed("tt_tiktok_dynamic_cover_config");
        if (com.bytedance.news.common.settings.api.exposed.ExposedManager.needsReporting("tt_tiktok_dynamic_cover_config")) {
            if (iEnsure !=null) {
                HashMap extraData = StringLogUtils.createSingleEntryMap("settings_key", "tt_tiktok_dynamic_cover_config");
                StringLogUtils.putRuntimeInfo(extraData, "settings_time", "settings_thread_name");
                iEnsure.ensureNotReachHere("get settings key = tt_tiktok_dynamic_cover_config", extraData);
            }
        }
        TiktokDynamicCoverConfig value = null;
        // Cache hit: the parsed object is reused without touching storage. The lookup is
        // containsKey then get, so an entry removed in between by updateSettings on another thread
        // yields null here.
        if (mCachedSettings.containsKey("tt_tiktok_dynamic_cover_config")) {
            value = (TiktokDynamicCoverConfig) mCachedSettings.get("tt_tiktok_dynamic_cover_config");
            if (value == null) {
                // The provider is only obtained and checked for null; the default itself comes
                // from the no-argument constructor and is not cached here, so the next call takes
                // the storage path.
                Objects.requireNonNull(InstanceCache.obtain(TiktokDynamicCoverConfig.TiktokDynamicCoverConfigProvider.class, mInstanceCreator));
                value = new TiktokDynamicCoverConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_tiktok_dynamic_cover_config");
                }
            }
        } else {
            // Start time for the SettingsX duration metric, recorded only when the value came from
            // storage or the default; the migration path returns before the monitor call.
            long settingsXStart = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_tiktok_dynamic_cover_config")) {
                String json = mStorage.getString("tt_tiktok_dynamic_cover_config");
                // Storage holds the raw JSON string; the converter turns it into an object once
                // per cache fill, not once per call.
                TiktokDynamicCoverConfig.TiktokDynamicCoverConfigConverter converter = InstanceCache.obtain(TiktokDynamicCoverConfig.TiktokDynamicCoverConfigConverter.class, mInstanceCreator);
                try {
                    value = converter.to(json);
                } catch (Exception e) {
                    // A parse failure falls back to a default object and reports the JSON with the
                    // exception. The default is still cached below, so the bad JSON is not parsed
                    // again until updateSettings evicts the key.
                    Objects.requireNonNull(InstanceCache.obtain(TiktokDynamicCoverConfig.TiktokDynamicCoverConfigProvider.class, mInstanceCreator));
                    value = new TiktokDynamicCoverConfig();
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                // Storage has no entry: the first migration holding the key supplies the JSON,
                // which is written into storage and applied, so later cache misses read it from
                // storage instead of the migration.
                for (Migration migration : mMigrations) {
                    if (migration.contains("tt_tiktok_dynamic_cover_config") && mStorage != null) {
                        String json = migration.getString("tt_tiktok_dynamic_cover_config");
                        mStorage.putString("tt_tiktok_dynamic_cover_config", json);
                        mStorage.apply();
                        TiktokDynamicCoverConfig.TiktokDynamicCoverConfigConverter converter = InstanceCache.obtain(TiktokDynamicCoverConfig.TiktokDynamicCoverConfigConverter.class, mInstanceCreator);
                        try {
                            value = converter.to(json);
                        } catch (Exception e) {
                            Objects.requireNonNull(InstanceCache.obtain(TiktokDynamicCoverConfig.TiktokDynamicCoverConfigProvider.class, mInstanceCreator));
                            value = new TiktokDynamicCoverConfig();
                            if (iEnsure != null) {
                                StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                            }
                            e.printStackTrace();
                        }
                        // The migrated value is cached and returned at once, skipping the duration
                        // monitor below.
                        mCachedSettings.put("tt_tiktok_dynamic_cover_config", value);
                        return value;
                    }
                }
                // No source has the key: a default object is built and cached, and it is reused
                // until updateSettings brings data for the key.
                Objects.requireNonNull(InstanceCache.obtain(TiktokDynamicCoverConfig.TiktokDynamicCoverConfigProvider.class, mInstanceCreator));
                value = new TiktokDynamicCoverConfig();
            }
            mCachedSettings.put("tt_tiktok_dynamic_cover_config", value);
            SettingsXMonitor.monitorDuration("tt_tiktok_dynamic_cover_config",0,1,settingsXStart);
        }
        return value;
    }

    @Override
    @Nullable
    public TikTokDynamicCoverFeedConfig getDynamicCoverFeedConfig() {
        mExposedManager.markExposed("tt_huoshan_dynamic_cover_config");
        if (com.bytedance.news.common.settings.api.exposed.ExposedManager.needsReporting("tt_huoshan_dynamic_cover_config")) {
            if (iEnsure !=null) {
                HashMap extraData = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_dynamic_cover_config");
                StringLogUtils.putRuntimeInfo(extraData, "settings_time", "settings_thread_name");
                iEnsure.ensureNotReachHere("get settings key = tt_huoshan_dynamic_cover_config", extraData);
            }
        }
        TikTokDynamicCoverFeedConfig value = null;
        // Example: a first call with valid JSON in storage parses it and caches the object; a
        // second call returns that same object from the cache; after updateSettings receives this
        // key the entry is removed, so a third call parses the new JSON.
        if (mCachedSettings.containsKey("tt_huoshan_dynamic_cover_config")) {
            value = (TikTokDynamicCoverFeedConfig) mCachedSettings.get("tt_huoshan_dynamic_cover_config");
            if (value == null) {
                Objects.requireNonNull(InstanceCache.obtain(TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigProvider.class, mInstanceCreator));
                value = new TikTokDynamicCoverFeedConfig();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_huoshan_dynamic_cover_config");
                }
            }
        } else {
            long settingsXStart = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_huoshan_dynamic_cover_config")) {
                String json = mStorage.getString("tt_huoshan_dynamic_cover_config");
                TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigConverter converter = InstanceCache.obtain(TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigConverter.class, mInstanceCreator);
                try {
                    value = converter.to(json);
                } catch (Exception e) {
                    // Same fallback as the parse failure in getDynamicCoverConfig: the default is
                    // cached, so a malformed string is not parsed again on later calls.
                    Objects.requireNonNull(InstanceCache.obtain(TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigProvider.class, mInstanceCreator));
                    value = new TikTokDynamicCoverFeedConfig();
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                for (Migration migration : mMigrations) {
                    // With null storage the condition fails for every migration, so the migrated
                    // JSON is never read and the default below is used.
                    if (migration.contains("tt_huoshan_dynamic_cover_config") && mStorage != null) {
                        String json = migration.getString("tt_huoshan_dynamic_cover_config");
                        mStorage.putString("tt_huoshan_dynamic_cover_config", json);
                        mStorage.apply();
                        TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigConverter converter = InstanceCache.obtain(TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigConverter.class, mInstanceCreator);
                        try {
                            value = converter.to(json);
                        } catch (Exception e) {
                            Objects.requireNonNull(InstanceCache.obtain(TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigProvider.class, mInstanceCreator));
                            value = new TikTokDynamicCoverFeedConfig();
                            if (iEnsure != null) {
                                StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                            }
                            e.printStackTrace();
                        }
                        mCachedSettings.put("tt_huoshan_dynamic_cover_config", value);
                        return value;
                    }
                }
                Objects.requireNonNull(InstanceCache.obtain(TikTokDynamicCoverFeedConfig.TikTokDynamicCoverFeedConfigProvider.class, mInstanceCreator));
                value = new TikTokDynamicCoverFeedConfig();
            }
            mCachedSettings.put("tt_huoshan_dynamic_cover_config", value);
            SettingsXMonitor.monitorDuration("tt_huoshan_dynamic_cover_config",0,1,settingsXStart);
        }
        return value;
    }

    @Override
    public String getShortVideoFeedUIStyle() {
        // Unlike the object getters there is no cache here; storage is read on each call, so an
        // updateSettings write is visible on the very next read.
        mExposedManager.markExposed("tt_short_video_feed_ui_styles");
        if (com.bytedance.news.common.settings.api.exposed.ExposedManager.needsReporting("tt_short_video_feed_ui_styles")) {
            if (iEnsure !=null) {
                HashMap extraData = StringLogUtils.createSingleEntryMap("settings_key", "tt_short_video_feed_ui_styles");
                StringLogUtils.putRuntimeInfo(extraData, "settings_time", "settings_thread_name");
                iEnsure.ensureNotReachHere("get settings key = tt_short_video_feed_ui_styles", extraData);
            }
        }
        String value = "";
        // Example: storage lacks the key and the migration holds "a"; the loop writes "a" into
        // storage, applies it and returns "a", and the next call finds "a" directly in storage.
        // With neither source holding the key, the empty default is returned.
        if (mStorage != null && mStorage.contains("tt_short_video_feed_ui_styles")) {
            value = mStorage.getString("tt_short_video_feed_ui_styles");
        } else {
            for (Migration migration : mMigrations) {
                // The loop stops at the first migration with the key, so later migrations cannot
                // override an earlier one.
                if (migration.contains("tt_short_video_feed_ui_styles") && mStorage != null) {
                    value = migration.getString("tt_short_video_feed_ui_styles");
                    mStorage.putString("tt_short_video_feed_ui_styles", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    @Override
    @Nullable
    public ShortVideoMemoryControl getShortVideoMemoryControl() {
        mExposedManager.markExposed("tt_short_video_memory_control");
        if (com.bytedance.news.common.settings.api.exposed.ExposedManager.needsReporting("tt_short_video_memory_control")) {
            if (iEnsure !=null) {
                HashMap extraData = StringLogUtils.createSingleEntryMap("settings_key", "tt_short_video_memory_control");
                StringLogUtils.putRuntimeInfo(extraData, "settings_time", "settings_thread_name");
                iEnsure.ensureNotReachHere("get settings key = tt_short_video_memory_control", extraData);
            }
        }
        ShortVideoMemoryControl value = null;
        if (mCachedSettings.containsKey("tt_short_video_memory_control")) {
            // Only this getter puts this key into the cache, always with this type, so the cast
            // holds for any entry it finds.
            value = (ShortVideoMemoryControl) mCachedSettings.get("tt_short_video_memory_control");
            if (value == null) {
                Objects.requireNonNull(InstanceCache.obtain(ShortVideoMemoryControl.ShortVideoMemoryControlProvider.class, mInstanceCreator));
                value = new ShortVideoMemoryControl();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_short_video_memory_control");
                }
            }
        } else {
            long settingsXStart = System.currentTimeMillis();
            // A stored string is parsed with the memory-control converter; exceptions from it are
            // caught below and replaced by a default.
            if (mStorage != null && mStorage.contains("tt_short_video_memory_control")) {
                String json = mStorage.getString("tt_short_video_memory_control");
                ShortVideoMemoryControl.ShortVideoMemoryControlConverter converter = InstanceCache.obtain(ShortVideoMemoryControl.ShortVideoMemoryControlConverter.class, mInstanceCreator);
                try {
                    value = converter.to(json);
                } catch (Exception e) {
                    Objects.requireNonNull(InstanceCache.obtain(ShortVideoMemoryControl.ShortVideoMemoryControlProvider.class, mInstanceCreator));
                    value = new ShortVideoMemoryControl();
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                // Copying into storage here means the migration is read for this key at most until
                // storage holds it, since the storage check above comes first.
                for (Migration migration : mMigrations) {
                    if (migration.contains("tt_short_video_memory_control") && mStorage != null) {
                        String json = migration.getString("tt_short_video_memory_control");
                        mStorage.putString("tt_short_video_memory_control", json);
                        mStorage.apply();
                        ShortVideoMemoryControl.ShortVideoMemoryControlConverter converter = InstanceCache.obtain(ShortVideoMemoryControl.ShortVideoMemoryControlConverter.class, mInstanceCreator);
                        try {
                            value = converter.to(json);
                        } catch (Exception e) {
                            Objects.requireNonNull(InstanceCache.obtain(ShortVideoMemoryControl.ShortVideoMemoryControlProvider.class, mInstanceCreator));
                            value = new ShortVideoMemoryControl();
                            if (iEnsure != null) {
                                StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                            }
                            e.printStackTrace();
                        }
                        mCachedSettings.put("tt_short_video_memory_control", value);
                        return value;
                    }
                }
                Objects.requireNonNull(InstanceCache.obtain(ShortVideoMemoryControl.ShortVideoMemoryControlProvider.class, mInstanceCreator));
                value = new ShortVideoMemoryControl();
            }
            mCachedSettings.put("tt_short_video_memory_control", value);
            SettingsXMonitor.monitorDuration("tt_short_video_memory_control",0,1,settingsXStart);
        }
        return value;
    }

    @Override
    public String getShortVideoTabUIStyle() {
        // Same storage-then-migration lookup as getShortVideoFeedUIStyle, with no cache and the
        // empty string as default.
        mExposedManager.markExposed("tt_short_video_tab_ui_styles");
        if (com.bytedance.news.common.settings.api.exposed.ExposedManager.needsReporting("tt_short_video_tab_ui_styles")) {
            if (iEnsure !=null) {
                HashMap extraData = StringLogUtils.createSingleEntryMap("settings_key", "tt_short_video_tab_ui_styles");
                StringLogUtils.putRuntimeInfo(extraData, "settings_time", "settings_thread_name");
                iEnsure.ensureNotReachHere("get settings key = tt_short_video_tab_ui_styles", extraData);
            }
        }
        String value = "";
        if (mStorage != null && mStorage.contains("tt_short_video_tab_ui_styles")) {
            value = mStorage.getString("tt_short_video_tab_ui_styles");
        } else {
            for (Migration migration : mMigrations) {
                if (migration.contains("tt_short_video_tab_ui_styles") && mStorage != null) {
                    value = migration.getString("tt_short_video_tab_ui_styles");
                    mStorage.putString("tt_short_video_tab_ui_styles", value);
                    mStorage.apply();
                    break;
                }
            }
        }
        return value;
    }

    @Override
    @Nullable
    public TiktokTabPublisherConfigModel getTTTabPublisherConfig() {
        mExposedManager.markExposed("tt_huoshan_tab_publisher_config");
        if (com.bytedance.news.common.settings.api.exposed.ExposedManager.needsReporting("tt_huoshan_tab_publisher_config")) {
            if (iEnsure !=null) {
                HashMap extraData = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_tab_publisher_config");
                StringLogUtils.putRuntimeInfo(extraData, "settings_time", "settings_thread_name");
                iEnsure.ensureNotReachHere("get settings key = tt_huoshan_tab_publisher_config", extraData);
            }
        }
        TiktokTabPublisherConfigModel value = null;
        if (mCachedSettings.containsKey("tt_huoshan_tab_publisher_config")) {
            value = (TiktokTabPublisherConfigModel) mCachedSettings.get("tt_huoshan_tab_publisher_config");
            if (value == null) {
                Objects.requireNonNull(InstanceCache.obtain(TiktokTabPublisherConfigModel.class, mInstanceCreator));
                value = new TiktokTabPublisherConfigModel();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_huoshan_tab_publisher_config");
                }
            }
        } else {
            long settingsXStart = System.currentTimeMillis();
            if (mStorage != null && mStorage.contains("tt_huoshan_tab_publisher_config")) {
                String json = mStorage.getString("tt_huoshan_tab_publisher_config");
                // The model instance from InstanceCache is the converter; its to(json) returns the
                // parsed publisher config.
                TiktokTabPublisherConfigModel converter = InstanceCache.obtain(TiktokTabPublisherConfigModel.class, mInstanceCreator);
                try {
                    value = converter.to(json);
                } catch (Exception e) {
                    Objects.requireNonNull(InstanceCache.obtain(TiktokTabPublisherConfigModel.class, mInstanceCreator));
                    value = new TiktokTabPublisherConfigModel();
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                // Migrated JSON is written into storage before parsing, so even a value that fails
                // to parse stays in storage and is tried again after the cache is evicted.
                for (Migration migration : mMigrations) {
                    if (migration.contains("tt_huoshan_tab_publisher_config") && mStorage != null) {
                        String json = migration.getString("tt_huoshan_tab_publisher_config");
                        mStorage.putString("tt_huoshan_tab_publisher_config", json);
                        mStorage.apply();
                        TiktokTabPublisherConfigModel converter = InstanceCache.obtain(TiktokTabPublisherConfigModel.class, mInstanceCreator);
                        try {
                            value = converter.to(json);
                        } catch (Exception e) {
                            Objects.requireNonNull(InstanceCache.obtain(TiktokTabPublisherConfigModel.class, mInstanceCreator));
                            value = new TiktokTabPublisherConfigModel();
                            if (iEnsure != null) {
                                StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e);
                            }
                            e.printStackTrace();
                        }
                        mCachedSettings.put("tt_huoshan_tab_publisher_config", value);
                        return value;
                    }
                }
                Objects.requireNonNull(InstanceCache.obtain(TiktokTabPublisherConfigModel.class, mInstanceCreator));
                value = new TiktokTabPublisherConfigModel();
            }
            mCachedSettings.put("tt_huoshan_tab_publisher_config", value);
            SettingsXMonitor.monitorDuration("tt_huoshan_tab_publisher_config",0,1,settingsXStart);
        }
        return value;
    }

    /**
     * Has no body here; cached objects are dropped only through updateSettings(SettingsData).
     */
    @Override
    public void updateSettings() {

    }

    /**
     * Null settings mean no data was passed: the method then decides from the version record and
     * MetaInfo state whether to load locally saved settings, and afterwards copies any of the six
     * keys present in the app-settings JSON into storage.
     */
    @Override
    public void updateSettings(SettingsData settings) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        String settingsToken = "";
        if (settings == null) {
            // Stored version differs from VERSION: reload locally saved settings and record
            // VERSION. When isUseOneSpForAppSettingsStatic is true the version is recorded only if
            // settings were found, so a failed load is retried on the next call; otherwise it is
            // recorded regardless.
            if (VERSION != metaInfo.getSettingsVersion("shortvideo_settings_com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings")) {
                settings = StringLogUtils.getLocalSettings(settingsToken);
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settings != null) {
                            metaInfo.setSettingsVersion("shortvideo_settings_com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("shortvideo_settings_com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings", VERSION);
                    }
                } catch (Throwable e) {
                    // If the mode check throws, the version is still recorded when settings were
                    // loaded, and the error is reported.
                    if (settings != null) {
                        metaInfo.setSettingsVersion("shortvideo_settings_com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings", VERSION);
                    }
                    if (iEnsure !=null) {
                        iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // Versions match: reload locally saved settings only when MetaInfo says this
                // settings key needs an update for the token.
                if (metaInfo.needUpdate("shortvideo_settings_com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings", settingsToken)) {
                    settings = StringLogUtils.getLocalSettings(settingsToken);
                } else {
                    try {
                        // Otherwise, with the one-SP mode on and the migration flag not yet set,
                        // data is read once from LocalCache and the flag is set, so later calls
                        // skip this branch.
                        if (settings == null && ExposedManager.isUseOneSpForAppSettingsStatic()
                                && !metaInfo.isOneSpMigrateDone("shortvideo_settings_com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings")) {
                            settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData(settingsToken);
                            metaInfo.setOneSpMigrateDone("shortvideo_settings_com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings");
                        }
                    } catch (Throwable e) {
                        if (iEnsure !=null) {
                            iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
                        }
                    }
                }
            }
        }
        // Snapshot of the storage field; nothing is written when either the data or storage is
        // null.
        Storage storage = mStorage;
        if ((settings != null) && (storage != null)) {
            JSONObject appSettings = settings.getAppSettings();
            if (appSettings != null) {
                // Each key present in the app settings is stored as its string form, and for the
                // object keys the cache entry is dropped so the next getter call parses from
                // storage. A key absent from the JSON leaves both storage and cache untouched.
                if (appSettings.has("tt_short_video_memory_control")) {
                    storage.putString("tt_short_video_memory_control", appSettings.optString("tt_short_video_memory_control"));
                    mCachedSettings.remove("tt_short_video_memory_control");
                }
                if (appSettings.has("tt_tiktok_dynamic_cover_config")) {
                    storage.putString("tt_tiktok_dynamic_cover_config", appSettings.optString("tt_tiktok_dynamic_cover_config"));
                    mCachedSettings.remove("tt_tiktok_dynamic_cover_config");
                }
                if (appSettings.has("tt_huoshan_dynamic_cover_config")) {
                    storage.putString("tt_huoshan_dynamic_cover_config", appSettings.optString("tt_huoshan_dynamic_cover_config"));
                    mCachedSettings.remove("tt_huoshan_dynamic_cover_config");
                }
                if (appSettings.has("tt_huoshan_tab_publisher_config")) {
                    storage.putString("tt_huoshan_tab_publisher_config", appSettings.optString("tt_huoshan_tab_publisher_config"));
                    mCachedSettings.remove("tt_huoshan_tab_publisher_config");
                }
                // The two string settings have no cache entry to drop, since their getters read
                // storage directly.
                if (appSettings.has("tt_short_video_tab_ui_styles")) {
                    storage.putString("tt_short_video_tab_ui_styles", appSettings.optString("tt_short_video_tab_ui_styles"));
                }
                if (appSettings.has("tt_short_video_feed_ui_styles")) {
                    storage.putString("tt_short_video_feed_ui_styles", appSettings.optString("tt_short_video_feed_ui_styles"));
                }
            }
            // Runs after all keys are written and only when both settings and storage are
            // non-null, with the same settings key used for the MetaInfo lookups above.
            StringLogUtils.updateStorageToken(storage, settings, metaInfo, "shortvideo_settings_com.bytedance.smallvideo.feed.settings.SmallVideoFeedSettings");
        }
    }

}
