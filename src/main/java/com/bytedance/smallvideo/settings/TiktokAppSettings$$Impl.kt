/*
 * Backs a settings interface with a key-value Storage and serves each setting through its own
 * getter. Every getter first marks its key as exposed and may send a diagnostic report. It then
 * does one of two things. Plain values are read straight from storage on each call, with an empty
 * string or zero when the value is absent. Structured values are parsed from stored JSON text and
 * kept in mCachedSettings; JSON arrays work the same way but give null when nothing is stored.
 * updateSettings(SettingsData) is the write side: it may pull local settings when no data is
 * given, copies each incoming key into storage and evicts the matching cache entries, so getters
 * see new values lazily on their next call.
 */
package com.bytedance.smallvideo.settings

import app.deeplink.AutoPlayGuideSettings
import app.deeplink.AutoPlayGuideSettings.TikTokProGuideConfigConverter
import app.deeplink.AutoPlayGuideSettings.TikTokProGuideConfigDefaultProvider
import app.deeplink.CoreDataTestConfig
import app.deeplink.CoreDataTestConfig.CoreDataTestConfigConverter
import app.deeplink.CoreDataTestConfig.CoreDataTestConfigProvider
import app.deeplink.DecoupleStrategyConfig
import app.deeplink.DemandConfig
import app.deeplink.DemandConfig.DemandConfigConverter
import app.deeplink.DemandConfig.DemandConfigProvider
import app.deeplink.ImmerseVideoSettings
import app.deeplink.ImmerseVideoSettings.SmallShortVideoConfigConverter
import app.deeplink.ImmerseVideoSettings.SmallShortVideoConfigDefaultProvider
import app.deeplink.JsonArrayConverter
import app.deeplink.MemoryOptimizationConfig
import app.deeplink.MemoryOptimizationConfig.MemoryOptimizationConfigConverter
import app.deeplink.MemoryOptimizationConfig.MemoryOptimizationConfigProvider
import app.deeplink.MusicCollectionConfig
import app.deeplink.MusicCollectionConfig.MusicCollectionConfigConverter
import app.deeplink.MusicCollectionConfig.MusicCollectionConfigProvider
import app.deeplink.PerformanceControlConfig
import app.deeplink.PerformanceControlConfig.PerformanceControlConfigConverter
import app.deeplink.PerformanceControlConfig.PerformanceControlConfigProvider
import app.deeplink.ProgressBarConfig
import app.deeplink.ProgressBarConfig.ProgressBarConfigConverter
import app.deeplink.ProgressBarConfig.ProgressBarConfigProvider
import app.deeplink.PublisherConfig
import app.deeplink.ShortVideoPreloadConfig
import app.deeplink.ShortVideoPreloadConfig.ShortVideoPreloadConfigConverter
import app.deeplink.ShortVideoPreloadConfig.ShortVideoPreloadConfigProvider
import app.deeplink.SlideUpConfig
import app.deeplink.SlideUpConfig.SlideUpConfigConverter
import app.deeplink.SlideUpConfig.SlideUpConfigProvider
import app.deeplink.TabPreFetchSettings
import app.deeplink.TabPreFetchSettings.TikTokMainTabConfigConverter
import app.deeplink.TabPreFetchSettings.TikTokMainTabConfigDefaultProvider
import app.deeplink.TiktokCommonConfig
import app.deeplink.TiktokCommonConfig.TiktokCommonConfigConverter
import app.deeplink.TiktokCommonConfig.TiktokCommonConfigProvider
import app.util2.StringLogUtils
import com.bytedance.article.common.utils.TTJSONUtils
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the settings interface over an optional Storage. A null mStorage makes every getter
 * return its default (empty string, zero, null array or a fresh config object) and makes
 * updateSettings(SettingsData) write nothing. Each instance owns its own caches, so two instances
 * over the same Storage parse and cache independently of each other.
 */
class `TiktokAppSettings$$Impl`(private val mStorage: Storage?) : TiktokAppSettings {

    /**
     * Extra cache that only the main-tab getter reads, and it reads it before mCachedSettings. Its
     * entry is written on that getter's first resolution and nothing in this class removes it, so
     * later updateSettings calls do not change what that getter returns on this instance.
     */
    private val mStickySettings = ConcurrentHashMap<String, Any?>()
    private val mTransientSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Parsed config objects and JSON arrays, keyed by their storage key. updateSettings removes an
     * entry whenever it writes new text for that key, which forces the next getter call to parse
     * again. As a ConcurrentHashMap it cannot hold null values, so a key that is present maps to a
     * non-null object at the moment it is read.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Factory passed to every InstanceCache.obtain call in this class. It builds a new instance
     * for each class listed and returns null for any other class, so every provider or converter
     * class a getter obtains must appear in this list.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            // The unchecked casts to T hold because each branch builds exactly the class it
            // matched on; for example, CoreDataTestConfigProvider::class.java produces a
            // CoreDataTestConfigProvider.
            return when (c) {
                CoreDataTestConfigProvider::class.java -> CoreDataTestConfigProvider() as T
                CoreDataTestConfigConverter::class.java -> CoreDataTestConfigConverter() as T
                SmallShortVideoConfigDefaultProvider::class.java -> SmallShortVideoConfigDefaultProvider() as T
                SmallShortVideoConfigConverter::class.java -> SmallShortVideoConfigConverter() as T
                TikTokProGuideConfigConverter::class.java -> TikTokProGuideConfigConverter() as T
                MemoryOptimizationConfigProvider::class.java -> MemoryOptimizationConfigProvider() as T
                ShortVideoPreloadConfigConverter::class.java -> ShortVideoPreloadConfigConverter() as T
                JsonArrayConverter::class.java -> JsonArrayConverter() as T
                DemandConfigConverter::class.java -> DemandConfigConverter() as T
                MusicCollectionConfigConverter::class.java -> MusicCollectionConfigConverter() as T
                ProgressBarConfigProvider::class.java -> ProgressBarConfigProvider() as T
                ProgressBarConfigConverter::class.java -> ProgressBarConfigConverter() as T
                ShortVideoPreloadConfigProvider::class.java -> ShortVideoPreloadConfigProvider() as T
                TiktokCommonConfigProvider::class.java -> TiktokCommonConfigProvider() as T
                PerformanceControlConfigConverter::class.java -> PerformanceControlConfigConverter() as T
                MusicCollectionConfigProvider::class.java -> MusicCollectionConfigProvider() as T
                PerformanceControlConfigProvider::class.java -> PerformanceControlConfigProvider() as T
                TikTokMainTabConfigDefaultProvider::class.java -> TikTokMainTabConfigDefaultProvider() as T
                DemandConfigProvider::class.java -> DemandConfigProvider() as T
                TikTokProGuideConfigDefaultProvider::class.java -> TikTokProGuideConfigDefaultProvider() as T
                TiktokCommonConfigConverter::class.java -> TiktokCommonConfigConverter() as T
                MemoryOptimizationConfigConverter::class.java -> MemoryOptimizationConfigConverter() as T
                SlideUpConfigProvider::class.java -> SlideUpConfigProvider() as T
                SlideUpConfigConverter::class.java -> SlideUpConfigConverter() as T
                TikTokMainTabConfigConverter::class.java -> TikTokMainTabConfigConverter() as T
                // These two config classes are created as themselves. Their getters obtain the
                // config class in place of a separate converter or provider, then call to(json) on
                // that instance and use a fresh instance as the fallback.
                DecoupleStrategyConfig::class.java -> DecoupleStrategyConfig() as T
                PublisherConfig::class.java -> PublisherConfig() as T
                else -> null
            }
        }
    }
    /**
     * Every getter calls markExposed with its key before any cache or storage lookup, so reads
     * served from the cache also count as exposures.
     */
    private val mExposedManager: ExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    /**
     * May be null. Every reporting call in this class is guarded by a null check or ?., so reads
     * still work without a reporter; only the diagnostic reports are skipped.
     */
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    /**
     * String getters like this one keep no cache and ask mStorage on every call, so a value
     * written by updateSettings shows up on the very next call. A missing key or an absent storage
     * yields the empty string rather than null; null can come back only if Storage.getString
     * itself returns it.
     */
    override fun getCategoryLayoutControl(): String? {
        this.mExposedManager.markExposed("tsv_category_layout_control")
        // A report is sent only when ExposedManager.needsReporting approves this key and a
        // reporter exists. The extra map carries the key, plus runtime info under settings_time
        // and settings_thread_name, and the message names the key. The same block opens every
        // getter below.
        if (ExposedManager.needsReporting("tsv_category_layout_control") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tsv_category_layout_control")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tsv_category_layout_control", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tsv_category_layout_control"))
            mStorage.getString("tsv_category_layout_control")
        else
            ""
    }

    /**
     * Two-level lookup. A cache hit returns the object parsed earlier. A miss reads the JSON text
     * from mStorage, converts it, stores the outcome in mCachedSettings and reports the elapsed
     * time. Example: call 1 parses and caches the value, and call 2 returns the same instance.
     * Then updateSettings writes this key and evicts the entry, so call 3 parses the new text.
     */
    override fun getDemandConfig(): DemandConfig {
        this.mExposedManager.markExposed("tt_tiktok_demand_settings_config")
        if (ExposedManager.needsReporting("tt_tiktok_demand_settings_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_tiktok_demand_settings_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_tiktok_demand_settings_config", extraLog)
        }
        // containsKey and the following get are two separate map operations. If updateSettings
        // removes the entry on another thread between them, get returns null, and the branch below
        // supplies a default and reports it instead of failing.
        return if (mCachedSettings.containsKey("tt_tiktok_demand_settings_config")) {
            var it = mCachedSettings["tt_tiktok_demand_settings_config"] as DemandConfig?
            if (it == null) {
                // The provider is obtained only for this non-null check; a missing factory entry
                // throws NullPointerException here. The value returned is a fresh DemandConfig
                // from its no-arg constructor, and it is not put back into the cache.
                Objects.requireNonNull(InstanceCache.obtain(DemandConfigProvider::class.java, mInstanceCreator))
                it = DemandConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_tiktok_demand_settings_config")
                }
            }
            it
        } else {
            // Timing starts only on the miss path, so the reported duration covers the storage
            // read and the parsing, never a cache hit.
            val funcStartTime = System.currentTimeMillis()
            var it: DemandConfig?
            if (mStorage != null && mStorage.contains("tt_tiktok_demand_settings_config")) {
                val json = mStorage.getString("tt_tiktok_demand_settings_config")
                val converter = InstanceCache.obtain(DemandConfigConverter::class.java, mInstanceCreator)
                // Any exception from the converter lands in this catch, not only JSON errors. The
                // default replaces the result, the raw json text and the exception are reported
                // when a reporter exists, and the stack trace is printed. That default is then
                // cached like a parsed value, so the same bad text is not parsed again until
                // updateSettings rewrites the key.
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(DemandConfigProvider::class.java, mInstanceCreator))
                    it = DemandConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                // No stored value: the fresh default is also cached below, so later calls skip
                // storage for this key until updateSettings evicts the entry.
                Objects.requireNonNull(InstanceCache.obtain(DemandConfigProvider::class.java, mInstanceCreator))
                it = DemandConfig()
            }

            // The parsed path, the failure path and the absent path all meet at this single put,
            // and the duration is measured from the start time taken above.
            mCachedSettings["tt_tiktok_demand_settings_config"] = it
            SettingsXMonitor.monitorDuration("tt_tiktok_demand_settings_config", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * Array-valued setting, stored as JSON text and parsed into a JSONArray. Unlike the object
     * getters, it returns null rather than a default when nothing is stored.
     */
    override fun getDetailTopIconConfig(): JSONArray? {
        this.mExposedManager.markExposed("tt_huoshan_detail_top_icon_config")
        if (ExposedManager.needsReporting("tt_huoshan_detail_top_icon_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_detail_top_icon_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_detail_top_icon_config", extraLog)
        }
        // The cast allows null, but the guard below never puts a null array into the map, so a hit
        // returns an array cached by an earlier call.
        return if (mCachedSettings.containsKey("tt_huoshan_detail_top_icon_config"))
            mCachedSettings["tt_huoshan_detail_top_icon_config"] as JSONArray?
        else {
            val funcStartTime = System.currentTimeMillis()
            val jsonArray: JSONArray? = if (mStorage != null && mStorage.contains("tt_huoshan_detail_top_icon_config")) {
                val json = mStorage.getString("tt_huoshan_detail_top_icon_config")
                // JsonArrayConverter is obtained only for its non-null check; the actual parsing
                // goes through parseJsonArray.
                Objects.requireNonNull(InstanceCache.obtain(JsonArrayConverter::class.java, mInstanceCreator))
                TTJSONUtils.parseJsonArray(json)
            } else
                null
            // Only a non-null array is cached. When the key is missing or parsing gives null,
            // every later call takes this miss path again: it reads storage again, parses again
            // and reports another duration.
            if (jsonArray != null)
                mCachedSettings["tt_huoshan_detail_top_icon_config"] = jsonArray
            SettingsXMonitor.monitorDuration("tt_huoshan_detail_top_icon_config", 0, 1, funcStartTime)
            return jsonArray
        }
    }

    /**
     * Int getters read mStorage on every call and return 0 when the storage or the key is absent.
     * updateSettings stores these values with putInt after converting the incoming JSON value
     * through optInt.
     */
    override fun getDetailVideoCacheEnable(): Int {
        this.mExposedManager.markExposed("tt_tiktok_detail_video_cache_enable")
        if (ExposedManager.needsReporting("tt_tiktok_detail_video_cache_enable") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_tiktok_detail_video_cache_enable")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_tiktok_detail_video_cache_enable", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_tiktok_detail_video_cache_enable"))
            mStorage.getInt("tt_tiktok_detail_video_cache_enable")
        else
            0
    }

    /**
     * Uncached string read for the tab action key, following the same path as
     * getCategoryLayoutControl: an empty string when the storage or the key is absent.
     */
    override fun getHuoshanAbInfo(): String? {
        this.mExposedManager.markExposed("tt_huoshan_tab_ab_action")
        if (ExposedManager.needsReporting("tt_huoshan_tab_ab_action") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_tab_ab_action")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_tab_ab_action", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_huoshan_tab_ab_action"))
            mStorage.getString("tt_huoshan_tab_ab_action")
        else
            ""
    }

    /**
     * Uncached string read. updateSettings writes this key to storage without touching
     * mCachedSettings, because this getter never creates a cache entry for it.
     */
    override fun getHuoshanDetailDownloadGuideConfig(): String? {
        this.mExposedManager.markExposed("tt_huoshan_detail_download_guide_config")
        if (ExposedManager.needsReporting("tt_huoshan_detail_download_guide_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_detail_download_guide_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_detail_download_guide_config", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_huoshan_detail_download_guide_config"))
            mStorage.getString("tt_huoshan_detail_download_guide_config")
        else
            ""
    }

    /**
     * Same cache-then-storage flow as getDemandConfig, for the memory optimization key. The
     * converter parses the stored JSON, a fresh MemoryOptimizationConfig is the fallback on
     * absence or any conversion exception, and the outcome is cached until updateSettings writes
     * the key again.
     */
    override fun getMemoryOptimizationConfig(): MemoryOptimizationConfig {
        this.mExposedManager.markExposed("tt_huoshan_detail_memory_optimization")
        if (ExposedManager.needsReporting("tt_huoshan_detail_memory_optimization") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_detail_memory_optimization")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_detail_memory_optimization", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_huoshan_detail_memory_optimization")) {
            var it = mCachedSettings["tt_huoshan_detail_memory_optimization"] as MemoryOptimizationConfig?
            if (it == null) {
                // Reached only when another thread evicts the entry between containsKey and get;
                // the default is returned and reported but not cached.
                Objects.requireNonNull(InstanceCache.obtain(MemoryOptimizationConfigProvider::class.java, mInstanceCreator))
                it = MemoryOptimizationConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_huoshan_detail_memory_optimization")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: MemoryOptimizationConfig?
            if (mStorage != null && mStorage.contains("tt_huoshan_detail_memory_optimization")) {
                val json = mStorage.getString("tt_huoshan_detail_memory_optimization")
                val converter = InstanceCache.obtain(MemoryOptimizationConfigConverter::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(MemoryOptimizationConfigProvider::class.java, mInstanceCreator))
                    it = MemoryOptimizationConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(MemoryOptimizationConfigProvider::class.java, mInstanceCreator))
                it = MemoryOptimizationConfig()
            }

            mCachedSettings["tt_huoshan_detail_memory_optimization"] = it
            SettingsXMonitor.monitorDuration("tt_huoshan_detail_memory_optimization", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * Defaults here come from the provider's create(), not from a no-arg constructor, so the
     * default content is whatever MusicCollectionConfigProvider builds. The !! throws
     * NullPointerException if obtain returns no provider.
     */
    override fun getMusicCollectionConfig(): MusicCollectionConfig {
        this.mExposedManager.markExposed("tt_huoshan_music_collection_config")
        if (ExposedManager.needsReporting("tt_huoshan_music_collection_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_music_collection_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_music_collection_config", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_huoshan_music_collection_config")) {
            var it = mCachedSettings["tt_huoshan_music_collection_config"] as MusicCollectionConfig?
            if (it == null) {
                // After a concurrent eviction between containsKey and get, the provider's default
                // is returned and reported but not cached.
                it = InstanceCache.obtain(MusicCollectionConfigProvider::class.java, mInstanceCreator)!!.create()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_huoshan_music_collection_config")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: MusicCollectionConfig?
            if (mStorage != null && mStorage.contains("tt_huoshan_music_collection_config")) {
                val json = mStorage.getString("tt_huoshan_music_collection_config")
                val converter = InstanceCache.obtain(MusicCollectionConfigConverter::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    // A conversion exception swaps in the provider's default. That default is
                    // cached below and stays until updateSettings writes this key again.
                    it = InstanceCache.obtain(MusicCollectionConfigProvider::class.java, mInstanceCreator)!!.create()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else
                it = InstanceCache.obtain(MusicCollectionConfigProvider::class.java, mInstanceCreator)!!.create()

            mCachedSettings["tt_huoshan_music_collection_config"] = it
            SettingsXMonitor.monitorDuration("tt_huoshan_music_collection_config", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * Same JSON-array flow as getDetailTopIconConfig under the share channel key: null when
     * nothing is stored, and only a non-null parse result is cached.
     */
    override fun getShareChannelConfig(): JSONArray? {
        this.mExposedManager.markExposed("tt_share_channel_config")
        if (ExposedManager.needsReporting("tt_share_channel_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_share_channel_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_share_channel_config", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_share_channel_config"))
            mCachedSettings["tt_share_channel_config"] as JSONArray?
        else {
            val funcStartTime = System.currentTimeMillis()
            val jsonArray: JSONArray? = if (mStorage != null && mStorage.contains("tt_share_channel_config")) {
                val json = mStorage.getString("tt_share_channel_config")
                Objects.requireNonNull(InstanceCache.obtain(JsonArrayConverter::class.java, mInstanceCreator))
                TTJSONUtils.parseJsonArray(json)
            } else
                null
            if (jsonArray != null)
                mCachedSettings["tt_share_channel_config"] = jsonArray
            SettingsXMonitor.monitorDuration("tt_share_channel_config", 0, 1, funcStartTime)
            return jsonArray
        }
    }

    /**
     * Returns the CoreDataTestConfig stored under the core data test key. It converts the text
     * with CoreDataTestConfigConverter and falls back to a fresh CoreDataTestConfig; the getter's
     * name does not match the key, so look up the key when tracing where this value comes from.
     */
    override fun getShortVideoDelayConfig(): CoreDataTestConfig {
        this.mExposedManager.markExposed("tt_core_data_test")
        if (ExposedManager.needsReporting("tt_core_data_test") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_core_data_test")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_core_data_test", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_core_data_test")) {
            var it = mCachedSettings["tt_core_data_test"] as CoreDataTestConfig?
            if (it == null) {
                Objects.requireNonNull(InstanceCache.obtain(CoreDataTestConfigProvider::class.java, mInstanceCreator))
                it = CoreDataTestConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_core_data_test")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: CoreDataTestConfig?
            if (mStorage != null && mStorage.contains("tt_core_data_test")) {
                val json = mStorage.getString("tt_core_data_test")
                val converter = InstanceCache.obtain(CoreDataTestConfigConverter::class.java, mInstanceCreator)
                try {
                    // When conversion succeeds, this result is what gets cached below and returned
                    // to every later call until the key is rewritten.
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(CoreDataTestConfigProvider::class.java, mInstanceCreator))
                    it = CoreDataTestConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(CoreDataTestConfigProvider::class.java, mInstanceCreator))
                it = CoreDataTestConfig()
            }

            mCachedSettings["tt_core_data_test"] = it
            SettingsXMonitor.monitorDuration("tt_core_data_test", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * Uncached int read with a default of 0. updateSettings stores it through optInt, so a stored
     * value is always an integer, even when the incoming JSON held a string.
     */
    override fun getShortVideoPerformanceOptEnable(): Int {
        this.mExposedManager.markExposed("tt_short_video_performance_opt_enable")
        if (ExposedManager.needsReporting("tt_short_video_performance_opt_enable") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_short_video_performance_opt_enable")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_short_video_performance_opt_enable", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_short_video_performance_opt_enable"))
            mStorage.getInt("tt_short_video_performance_opt_enable")
        else
            0
    }

    /**
     * Cache-then-converter flow for the preload config. A fresh ShortVideoPreloadConfig is the
     * default on absence or conversion failure, and that default is cached just like a parsed
     * value.
     */
    override fun getShortVideoPreloadConfig(): ShortVideoPreloadConfig {
        this.mExposedManager.markExposed("tt_short_video_preload_config")
        if (ExposedManager.needsReporting("tt_short_video_preload_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_short_video_preload_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_short_video_preload_config", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_short_video_preload_config")) {
            var it = mCachedSettings["tt_short_video_preload_config"] as ShortVideoPreloadConfig?
            if (it == null) {
                Objects.requireNonNull(InstanceCache.obtain(ShortVideoPreloadConfigProvider::class.java, mInstanceCreator))
                it = ShortVideoPreloadConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_short_video_preload_config")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: ShortVideoPreloadConfig?
            if (mStorage != null && mStorage.contains("tt_short_video_preload_config")) {
                val json = mStorage.getString("tt_short_video_preload_config")
                val converter = InstanceCache.obtain(ShortVideoPreloadConfigConverter::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(ShortVideoPreloadConfigProvider::class.java, mInstanceCreator))
                    it = ShortVideoPreloadConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(ShortVideoPreloadConfigProvider::class.java, mInstanceCreator))
                it = ShortVideoPreloadConfig()
            }

            mCachedSettings["tt_short_video_preload_config"] = it
            SettingsXMonitor.monitorDuration("tt_short_video_preload_config", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * Uncached string for the share-icon timing key, with an empty-string default; storage is
     * consulted on every call.
     */
    override fun getShortVideoShareIconAppearTiming(): String? {
        this.mExposedManager.markExposed("tt_huoshan_detail_share_icon_appear_timing")
        if (ExposedManager.needsReporting("tt_huoshan_detail_share_icon_appear_timing") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_detail_share_icon_appear_timing")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_detail_share_icon_appear_timing", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_huoshan_detail_share_icon_appear_timing"))
            mStorage.getString("tt_huoshan_detail_share_icon_appear_timing")
        else
            ""
    }

    /**
     * Like getMusicCollectionConfig, defaults come from the provider's create() and not from a
     * constructor. Stored JSON goes through SlideUpConfigConverter, and a conversion exception
     * gives the provider's default, which is then cached.
     */
    override fun getSlideUpConfig(): SlideUpConfig {
        this.mExposedManager.markExposed("tt_huoshan_detail_slide_up_view_type")
        if (ExposedManager.needsReporting("tt_huoshan_detail_slide_up_view_type") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_detail_slide_up_view_type")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_detail_slide_up_view_type", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_huoshan_detail_slide_up_view_type")) {
            var it = mCachedSettings["tt_huoshan_detail_slide_up_view_type"] as SlideUpConfig?
            if (it == null) {
                it = InstanceCache.obtain(SlideUpConfigProvider::class.java, mInstanceCreator)!!.create()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_huoshan_detail_slide_up_view_type")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: SlideUpConfig?
            if (mStorage != null && mStorage.contains("tt_huoshan_detail_slide_up_view_type")) {
                val json = mStorage.getString("tt_huoshan_detail_slide_up_view_type")
                val converter = InstanceCache.obtain(SlideUpConfigConverter::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    it = InstanceCache.obtain(SlideUpConfigProvider::class.java, mInstanceCreator)!!.create()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else
                it = InstanceCache.obtain(SlideUpConfigProvider::class.java, mInstanceCreator)!!.create()

            mCachedSettings["tt_huoshan_detail_slide_up_view_type"] = it
            SettingsXMonitor.monitorDuration("tt_huoshan_detail_slide_up_view_type", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * The value is parsed inline instead of through the converter. The obtained converter is only
     * null-checked, and then a new ImmerseVideoSettings is filled through updateFromJson from a
     * JSONObject built on the stored text. There are three outcomes. On success, the object is
     * cached. On null or malformed json, the value stays null and the tail replaces it with an
     * uncached, reported default. Any other exception gives a default that is cached.
     */
    override fun getSmallShortVideoConfig(): ImmerseVideoSettings {
        this.mExposedManager.markExposed("small_short_video_config")
        if (ExposedManager.needsReporting("small_short_video_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "small_short_video_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = small_short_video_config", extraLog)
        }
        return if (mCachedSettings.containsKey("small_short_video_config")) {
            var it = mCachedSettings["small_short_video_config"] as ImmerseVideoSettings?
            if (it == null) {
                Objects.requireNonNull(InstanceCache.obtain(SmallShortVideoConfigDefaultProvider::class.java, mInstanceCreator))
                it = ImmerseVideoSettings()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null small_short_video_config")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: ImmerseVideoSettings?
            if (mStorage != null && mStorage.contains("small_short_video_config")) {
                val json = mStorage.getString("small_short_video_config")
                val converter = InstanceCache.obtain(SmallShortVideoConfigConverter::class.java, mInstanceCreator)
                try {
                    // A null converter throws NullPointerException here, inside the try. The outer
                    // catch then turns it into a reported default that does get cached.
                    Objects.requireNonNull(converter)
                    it = null
                    // A null json string skips parsing entirely, so the value stays null and
                    // reaches the fallback below.
                    if (json != null) {
                        try {
                            val parsed = ImmerseVideoSettings()
                            parsed.updateFromJson(JSONObject(json))
                            it = parsed
                        } catch (e: JSONException) {
                            // Malformed JSON leaves the value null; the default is used below.
                        }
                    }
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(SmallShortVideoConfigDefaultProvider::class.java, mInstanceCreator))
                    it = ImmerseVideoSettings()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(SmallShortVideoConfigDefaultProvider::class.java, mInstanceCreator))
                it = ImmerseVideoSettings()
            }

            // Only a real object is cached. A null here means the json was null or malformed. The
            // default is then returned without being cached, so the parse runs again on every call
            // until the stored text changes.
            if (it != null)
                mCachedSettings["small_short_video_config"] = it
            else {
                Objects.requireNonNull(InstanceCache.obtain(SmallShortVideoConfigDefaultProvider::class.java, mInstanceCreator))
                it = ImmerseVideoSettings()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = small_short_video_config")
                }
            }
            // The duration is reported on every miss, whether or not the result was cached. A
            // stored value that stays malformed therefore produces one duration report per call.
            SettingsXMonitor.monitorDuration("small_short_video_config", 0, 1, funcStartTime)
            it
        }
    }

    /**
     * Uncached string for the toast switch key; an empty string when the storage or the key is
     * absent.
     */
    override fun getTTHuoshanDetailToastSwitch(): String? {
        this.mExposedManager.markExposed("tt_huoshan_detail_toast_switch")
        if (ExposedManager.needsReporting("tt_huoshan_detail_toast_switch") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_detail_toast_switch")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_detail_toast_switch", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_huoshan_detail_toast_switch"))
            mStorage.getString("tt_huoshan_detail_toast_switch")
        else
            ""
    }

    /**
     * Uncached string for the swipe prompt key, read from storage on each call, with an
     * empty-string default.
     */
    override fun getTTHuoshanSwipeStrongPrompt(): String? {
        this.mExposedManager.markExposed("tt_huoshan_swipe_strong_prompt")
        if (ExposedManager.needsReporting("tt_huoshan_swipe_strong_prompt") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_swipe_strong_prompt")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_swipe_strong_prompt", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_huoshan_swipe_strong_prompt"))
            mStorage.getString("tt_huoshan_swipe_strong_prompt")
        else
            ""
    }

    /**
     * PublisherConfig is its own converter. The instance obtained for its class has to(json)
     * called on it, and a fresh PublisherConfig is the fallback; no separate provider or converter
     * class is involved.
     */
    override fun getTTPublisherConfigModel(): PublisherConfig {
        this.mExposedManager.markExposed("tt_publisher_config")
        if (ExposedManager.needsReporting("tt_publisher_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_publisher_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_publisher_config", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_publisher_config")) {
            var it = mCachedSettings["tt_publisher_config"] as PublisherConfig?
            if (it == null) {
                // After a concurrent eviction, the PublisherConfig held in InstanceCache is only
                // null-checked; a new, uncached instance is what gets returned.
                Objects.requireNonNull(InstanceCache.obtain(PublisherConfig::class.java, mInstanceCreator))
                it = PublisherConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_publisher_config")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: PublisherConfig?
            if (mStorage != null && mStorage.contains("tt_publisher_config")) {
                val json = mStorage.getString("tt_publisher_config")
                val converter = InstanceCache.obtain(PublisherConfig::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(PublisherConfig::class.java, mInstanceCreator))
                    it = PublisherConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(PublisherConfig::class.java, mInstanceCreator))
                it = PublisherConfig()
            }

            mCachedSettings["tt_publisher_config"] = it
            SettingsXMonitor.monitorDuration("tt_publisher_config", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * Three-level lookup: mStickySettings, then mCachedSettings, then storage. Whatever the first
     * call resolves, parsed or default, is pinned in mStickySettings and returned by every later
     * call on this instance. This holds even after updateSettings stores new JSON for the key and
     * clears its cache entry. Example: call 1 parses A and pins it; updateSettings stores B; call
     * 2 still returns A.
     */
    override fun getTikTokMainTabConfig(): TabPreFetchSettings {
        this.mExposedManager.markExposed("tt_tiktok_main_tab_config")
        if (ExposedManager.needsReporting("tt_tiktok_main_tab_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_tiktok_main_tab_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_tiktok_main_tab_config", extraLog)
        }
        // The non-null cast holds because ConcurrentHashMap rejects null values, so anything in
        // mStickySettings is a real object.
        return if (mStickySettings.containsKey("tt_tiktok_main_tab_config"))
            mStickySettings["tt_tiktok_main_tab_config"] as TabPreFetchSettings
        else {
            var it: TabPreFetchSettings?
            if (mCachedSettings.containsKey("tt_tiktok_main_tab_config")) {
                it = mCachedSettings["tt_tiktok_main_tab_config"] as TabPreFetchSettings?
                if (it == null) {
                    Objects.requireNonNull(InstanceCache.obtain(TikTokMainTabConfigDefaultProvider::class.java, mInstanceCreator))
                    it = TabPreFetchSettings()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null tt_tiktok_main_tab_config")
                    }
                }
            } else {
                val funcStartTime = System.currentTimeMillis()
                if (mStorage != null && mStorage.contains("tt_tiktok_main_tab_config")) {
                    val json = mStorage.getString("tt_tiktok_main_tab_config")
                    val converter = InstanceCache.obtain(TikTokMainTabConfigConverter::class.java, mInstanceCreator)
                    try {
                        // converter.to may return null. That case is handled after the branch,
                        // where a reported default takes its place.
                        it = converter.to(json)
                    } catch (e: Exception) {
                        Objects.requireNonNull(InstanceCache.obtain(TikTokMainTabConfigDefaultProvider::class.java, mInstanceCreator))
                        it = TabPreFetchSettings()
                        if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                        }
                        e.printStackTrace()
                    }
                } else {
                    Objects.requireNonNull(InstanceCache.obtain(TikTokMainTabConfigDefaultProvider::class.java, mInstanceCreator))
                    it = TabPreFetchSettings()
                }

                // A null result is replaced by a default that is not cached here. It is still
                // pinned in mStickySettings below, so that default stays for the life of this
                // instance.
                if (it != null)
                    mCachedSettings["tt_tiktok_main_tab_config"] = it
                else {
                    Objects.requireNonNull(InstanceCache.obtain(TikTokMainTabConfigDefaultProvider::class.java, mInstanceCreator))
                    it = TabPreFetchSettings()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null key = tt_tiktok_main_tab_config")
                    }
                }
                SettingsXMonitor.monitorDuration("tt_tiktok_main_tab_config", 0, 1, funcStartTime)
            }
            // Written on both the cache path and the storage path, so from now on the first branch
            // answers every call.
            mStickySettings["tt_tiktok_main_tab_config"] = it
            it
        }
    }

    /**
     * Same inline updateFromJson parsing and null handling as getSmallShortVideoConfig. A null or
     * malformed json yields a reported default that is not cached and is rebuilt on every call.
     * Any other exception yields a default that is cached.
     */
    override fun getTikTokProGuideConfig(): AutoPlayGuideSettings {
        this.mExposedManager.markExposed("tt_tiktok_pro_guide_config")
        if (ExposedManager.needsReporting("tt_tiktok_pro_guide_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_tiktok_pro_guide_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_tiktok_pro_guide_config", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_tiktok_pro_guide_config")) {
            var it = mCachedSettings["tt_tiktok_pro_guide_config"] as AutoPlayGuideSettings?
            if (it == null) {
                Objects.requireNonNull(InstanceCache.obtain(TikTokProGuideConfigDefaultProvider::class.java, mInstanceCreator))
                it = AutoPlayGuideSettings()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_tiktok_pro_guide_config")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: AutoPlayGuideSettings?
            if (mStorage != null && mStorage.contains("tt_tiktok_pro_guide_config")) {
                val json = mStorage.getString("tt_tiktok_pro_guide_config")
                val converter = InstanceCache.obtain(TikTokProGuideConfigConverter::class.java, mInstanceCreator)
                try {
                    // A null converter throws inside the try and ends in the outer catch, which
                    // leaves a cached, reported default.
                    Objects.requireNonNull(converter)
                    it = null
                    if (json != null) {
                        try {
                            val parsed = AutoPlayGuideSettings()
                            parsed.updateFromJson(JSONObject(json))
                            it = parsed
                        } catch (e: JSONException) {
                            // Malformed JSON leaves the value null; the default is used below.
                        }
                    }
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(TikTokProGuideConfigDefaultProvider::class.java, mInstanceCreator))
                    it = AutoPlayGuideSettings()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(TikTokProGuideConfigDefaultProvider::class.java, mInstanceCreator))
                it = AutoPlayGuideSettings()
            }

            // Only a parsed object is cached. A null from a null or malformed json is swapped for
            // a default and reported on each call.
            if (it != null)
                mCachedSettings["tt_tiktok_pro_guide_config"] = it
            else {
                Objects.requireNonNull(InstanceCache.obtain(TikTokProGuideConfigDefaultProvider::class.java, mInstanceCreator))
                it = AutoPlayGuideSettings()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = tt_tiktok_pro_guide_config")
                }
            }
            SettingsXMonitor.monitorDuration("tt_tiktok_pro_guide_config", 0, 1, funcStartTime)
            it
        }
    }

    /**
     * Standard cache-then-converter flow for the common control key. A no-arg default of the
     * config type covers absence or a conversion exception, and whichever outcome results is
     * cached.
     */
    override fun getTiktokCommonConfig(): TiktokCommonConfig {
        this.mExposedManager.markExposed("tt_tiktok_common_control")
        if (ExposedManager.needsReporting("tt_tiktok_common_control") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_tiktok_common_control")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_tiktok_common_control", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_tiktok_common_control")) {
            var it = mCachedSettings["tt_tiktok_common_control"] as TiktokCommonConfig?
            if (it == null) {
                Objects.requireNonNull(InstanceCache.obtain(TiktokCommonConfigProvider::class.java, mInstanceCreator))
                it = TiktokCommonConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_tiktok_common_control")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: TiktokCommonConfig?
            if (mStorage != null && mStorage.contains("tt_tiktok_common_control")) {
                val json = mStorage.getString("tt_tiktok_common_control")
                val converter = InstanceCache.obtain(TiktokCommonConfigConverter::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(TiktokCommonConfigProvider::class.java, mInstanceCreator))
                    it = TiktokCommonConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(TiktokCommonConfigProvider::class.java, mInstanceCreator))
                it = TiktokCommonConfig()
            }

            mCachedSettings["tt_tiktok_common_control"] = it
            SettingsXMonitor.monitorDuration("tt_tiktok_common_control", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * DecoupleStrategyConfig acts as both converter and default. The instance from InstanceCache
     * parses the stored text through to(json), and a fresh instance is the fallback;
     * updateSettings evicts this key's cache entry when new text arrives.
     */
    override fun getTiktokDecoupleStrategyConfig(): DecoupleStrategyConfig {
        this.mExposedManager.markExposed("tt_short_video_decouple_strategy")
        if (ExposedManager.needsReporting("tt_short_video_decouple_strategy") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_short_video_decouple_strategy")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_short_video_decouple_strategy", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_short_video_decouple_strategy")) {
            var it = mCachedSettings["tt_short_video_decouple_strategy"] as DecoupleStrategyConfig?
            if (it == null) {
                Objects.requireNonNull(InstanceCache.obtain(DecoupleStrategyConfig::class.java, mInstanceCreator))
                it = DecoupleStrategyConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_short_video_decouple_strategy")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: DecoupleStrategyConfig?
            if (mStorage != null && mStorage.contains("tt_short_video_decouple_strategy")) {
                val json = mStorage.getString("tt_short_video_decouple_strategy")
                val converter = InstanceCache.obtain(DecoupleStrategyConfig::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(DecoupleStrategyConfig::class.java, mInstanceCreator))
                    it = DecoupleStrategyConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(DecoupleStrategyConfig::class.java, mInstanceCreator))
                it = DecoupleStrategyConfig()
            }

            mCachedSettings["tt_short_video_decouple_strategy"] = it
            SettingsXMonitor.monitorDuration("tt_short_video_decouple_strategy", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * Uncached string for the publisher text key, with an empty-string default. The getter's name
     * and its key differ, so search by the key when tracing where this value is written.
     */
    override fun getTiktokLittleGameConfig(): String? {
        this.mExposedManager.markExposed("tt_huoshan_tab_publisher_text")
        if (ExposedManager.needsReporting("tt_huoshan_tab_publisher_text") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_tab_publisher_text")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_tab_publisher_text", extraLog)
        }
        return if (this.mStorage != null && this.mStorage.contains("tt_huoshan_tab_publisher_text"))
            this.mStorage.getString("tt_huoshan_tab_publisher_text")
        else
            ""
    }

    /**
     * Uncached string for the activity key. An empty string is returned when the storage or the
     * key is absent.
     */
    override fun getTiktokPartyConfig(): String? {
        this.mExposedManager.markExposed("tt_short_video_activity")
        if (ExposedManager.needsReporting("tt_short_video_activity") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_short_video_activity")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_short_video_activity", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_short_video_activity"))
            mStorage.getString("tt_short_video_activity")
        else
            ""
    }

    /**
     * Uncached int with a default of 0. Incoming values pass through optInt, so a non-numeric JSON
     * value is stored as 0.
     */
    override fun getTtHuoShanPushLaunchConfig(): Int {
        this.mExposedManager.markExposed("tt_huoshan_push_launch_config")
        if (ExposedManager.needsReporting("tt_huoshan_push_launch_config") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_huoshan_push_launch_config")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_huoshan_push_launch_config", extraLog)
        }
        return if (mStorage != null && mStorage.contains("tt_huoshan_push_launch_config"))
            mStorage.getInt("tt_huoshan_push_launch_config")
        else
            0
    }

    /**
     * Cache-then-converter flow for ProgressBarConfig under its own key. A fresh ProgressBarConfig
     * is the default, and updateSettings clears the cache entry when that key arrives.
     */
    override fun getTtProgressBarConfig(): ProgressBarConfig {
        this.mExposedManager.markExposed("detail_new_ui_201909")
        if (ExposedManager.needsReporting("detail_new_ui_201909") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "detail_new_ui_201909")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = detail_new_ui_201909", extraLog)
        }
        return if (mCachedSettings.containsKey("detail_new_ui_201909")) {
            var it = mCachedSettings["detail_new_ui_201909"] as ProgressBarConfig?
            if (it == null) {
                Objects.requireNonNull(InstanceCache.obtain(ProgressBarConfigProvider::class.java, mInstanceCreator))
                it = ProgressBarConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null detail_new_ui_201909")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: ProgressBarConfig?
            if (mStorage != null && mStorage.contains("detail_new_ui_201909")) {
                val json = mStorage.getString("detail_new_ui_201909")
                val converter = InstanceCache.obtain(ProgressBarConfigConverter::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(ProgressBarConfigProvider::class.java, mInstanceCreator))
                    it = ProgressBarConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(ProgressBarConfigProvider::class.java, mInstanceCreator))
                it = ProgressBarConfig()
            }

            mCachedSettings["detail_new_ui_201909"] = it
            SettingsXMonitor.monitorDuration("detail_new_ui_201909", 0, 1, funcStartTime)
            return it
        }
    }

    /**
     * Same flow for PerformanceControlConfig. Bad JSON yields a reported default that is cached
     * and stays until updateSettings writes the key again.
     */
    override fun getTtShortVideoPerformanceControl(): PerformanceControlConfig {
        this.mExposedManager.markExposed("tt_short_video_performance_control")
        if (ExposedManager.needsReporting("tt_short_video_performance_control") && iEnsure != null) {
            val extraLog = StringLogUtils.createSingleEntryMap("settings_key", "tt_short_video_performance_control")
            StringLogUtils.putRuntimeInfo(extraLog, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_short_video_performance_control", extraLog)
        }
        return if (mCachedSettings.containsKey("tt_short_video_performance_control")) {
            var it = mCachedSettings["tt_short_video_performance_control"] as PerformanceControlConfig?
            if (it == null) {
                Objects.requireNonNull(InstanceCache.obtain(PerformanceControlConfigProvider::class.java, mInstanceCreator))
                it = PerformanceControlConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_short_video_performance_control")
                }
            }
            it
        } else {
            val funcStartTime = System.currentTimeMillis()
            var it: PerformanceControlConfig?
            if (mStorage != null && mStorage.contains("tt_short_video_performance_control")) {
                val json = mStorage.getString("tt_short_video_performance_control")
                val converter = InstanceCache.obtain(PerformanceControlConfigConverter::class.java, mInstanceCreator)
                try {
                    it = converter.to(json)
                } catch (e: Exception) {
                    Objects.requireNonNull(InstanceCache.obtain(PerformanceControlConfigProvider::class.java, mInstanceCreator))
                    it = PerformanceControlConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(InstanceCache.obtain(PerformanceControlConfigProvider::class.java, mInstanceCreator))
                it = PerformanceControlConfig()
            }

            mCachedSettings["tt_short_video_performance_control"] = it
            SettingsXMonitor.monitorDuration("tt_short_video_performance_control", 0, 1, funcStartTime)
            return it
        }
    }

    override fun updateSettings() {

    }

    /**
     * Applies a batch of settings. When no data is passed, it may load local settings, guided by
     * the version that MetaInfo records for settingsId. If there is data and a storage, it then
     * copies each known key from appSettings into mStorage, evicts the matching parsed-cache
     * entries and updates the storage token. Getters pick up the changes lazily on their next
     * call.
     */
    override fun updateSettings(settingsData: SettingsData?) {
        var settings = settingsData
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        val settingsId = "tiktok_settings_com.bytedance.smallvideo.settings.TiktokAppSettings"
        // Compared for equality with the version MetaInfo holds for settingsId. A mismatch, for
        // instance a recorded value of 7, reloads local settings and records localVersion, so the
        // next call with null data finds a match and skips that reload.
        val localVersion = -1009132390
        // Local sources are considered only when the caller passes null; data that is passed in is
        // applied as it is.
        if (settings == null) {
            if (localVersion != metaInfo.getSettingsVersion(settingsId)) {
                settings = StringLogUtils.getLocalSettings("")
                try {
                    // When isUseOneSpForAppSettingsStatic is true, the version is recorded only if
                    // local settings were found, so a failed load is tried again on the next call.
                    // Otherwise, the version is recorded whatever the load returned.
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (settings != null) {
                            metaInfo.setSettingsVersion(settingsId, localVersion)
                        }
                    } else {
                        metaInfo.setSettingsVersion(settingsId, localVersion)
                    }
                } catch (throwable: Throwable) {
                    if (settings != null) {
                        metaInfo.setSettingsVersion(settingsId, localVersion)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }

            } else if (metaInfo.needUpdate(settingsId, "")) {
                settings = StringLogUtils.getLocalSettings("")
            } else if (settings == null) {
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (!metaInfo.isOneSpMigrateDone(settingsId)) {
                            settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone(settingsId)
                        }
                    }
                } catch (throwable: Throwable) {
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }

            }

        }

        // Nothing is written unless both data and storage exist. With a null mStorage even passed
        // data is dropped, and the storage token update is skipped too.
        if (settings != null && mStorage != null) {
            val appSettings = settings.appSettings
            // A null appSettings skips all the key copies but still reaches the token update
            // below.
            if (appSettings != null) {

                // Each block copies its key only when appSettings has it, so absent keys keep
                // their stored values. optString turns a nested JSON object or array into its
                // text, the form the object getters parse. Keys backed by mCachedSettings also
                // lose their cache entry, so the next getter call reads storage again. Each block
                // touches only its own key, so their order does not matter.
                if (appSettings.has("tt_huoshan_detail_slide_up_view_type")) {
                    mStorage.putString("tt_huoshan_detail_slide_up_view_type", appSettings.optString("tt_huoshan_detail_slide_up_view_type"))
                    mCachedSettings.remove("tt_huoshan_detail_slide_up_view_type")
                }

                // Int keys go through optInt, which converts a numeric string such as "12" to 12
                // and gives 0 for a non-numeric value. Int getters keep no cache, so no entry is
                // removed.
                if (appSettings.has("tt_tiktok_detail_video_cache_enable"))
                    mStorage.putInt("tt_tiktok_detail_video_cache_enable", appSettings.optInt("tt_tiktok_detail_video_cache_enable"))

                if (appSettings.has("tt_huoshan_detail_memory_optimization")) {
                    mStorage.putString("tt_huoshan_detail_memory_optimization", appSettings.optString("tt_huoshan_detail_memory_optimization"))
                    mCachedSettings.remove("tt_huoshan_detail_memory_optimization")
                }

                if (appSettings.has("tt_short_video_preload_config")) {
                    mStorage.putString("tt_short_video_preload_config", appSettings.optString("tt_short_video_preload_config"))
                    mCachedSettings.remove("tt_short_video_preload_config")
                }

                // The eviction matters even though the array getter caches only non-null arrays: a
                // previously cached array would otherwise keep hiding the new text.
                if (appSettings.has("tt_huoshan_detail_top_icon_config")) {
                    mStorage.putString("tt_huoshan_detail_top_icon_config", appSettings.optString("tt_huoshan_detail_top_icon_config"))
                    mCachedSettings.remove("tt_huoshan_detail_top_icon_config")
                }

                if (appSettings.has("tt_tiktok_common_control")) {
                    mStorage.putString("tt_tiktok_common_control", appSettings.optString("tt_tiktok_common_control"))
                    mCachedSettings.remove("tt_tiktok_common_control")
                }

                // The demand config's parsed object is dropped here, so its getter converts the
                // new text on its next call.
                if (appSettings.has("tt_tiktok_demand_settings_config")) {
                    mStorage.putString("tt_tiktok_demand_settings_config", appSettings.optString("tt_tiktok_demand_settings_config"))
                    mCachedSettings.remove("tt_tiktok_demand_settings_config")
                }

                if (appSettings.has("tt_share_channel_config")) {
                    mStorage.putString("tt_share_channel_config", appSettings.optString("tt_share_channel_config"))
                    mCachedSettings.remove("tt_share_channel_config")
                }

                if (appSettings.has("tt_core_data_test")) {
                    mStorage.putString("tt_core_data_test", appSettings.optString("tt_core_data_test"))
                    mCachedSettings.remove("tt_core_data_test")
                }

                if (appSettings.has("tt_huoshan_music_collection_config")) {
                    mStorage.putString("tt_huoshan_music_collection_config", appSettings.optString("tt_huoshan_music_collection_config"))
                    mCachedSettings.remove("tt_huoshan_music_collection_config")
                }

                if (appSettings.has("detail_new_ui_201909")) {
                    mStorage.putString("detail_new_ui_201909", appSettings.optString("detail_new_ui_201909"))
                    mCachedSettings.remove("detail_new_ui_201909")
                }

                if (appSettings.has("tt_short_video_performance_control")) {
                    mStorage.putString("tt_short_video_performance_control", appSettings.optString("tt_short_video_performance_control"))
                    mCachedSettings.remove("tt_short_video_performance_control")
                }

                if (appSettings.has("small_short_video_config")) {
                    mStorage.putString("small_short_video_config", appSettings.optString("small_short_video_config"))
                    mCachedSettings.remove("small_short_video_config")
                }

                if (appSettings.has("tt_tiktok_pro_guide_config")) {
                    mStorage.putString("tt_tiktok_pro_guide_config", appSettings.optString("tt_tiktok_pro_guide_config"))
                    mCachedSettings.remove("tt_tiktok_pro_guide_config")
                }

                // This clears only mCachedSettings. A value already pinned in mStickySettings by
                // the main-tab getter is unaffected, so the new text is returned only if that
                // getter has not yet been called on this instance.
                if (appSettings.has("tt_tiktok_main_tab_config")) {
                    mStorage.putString("tt_tiktok_main_tab_config", appSettings.optString("tt_tiktok_main_tab_config"))
                    mCachedSettings.remove("tt_tiktok_main_tab_config")
                }

                // String keys that their getters read straight from storage need only the storage
                // write.
                if (appSettings.has("tt_huoshan_detail_download_guide_config"))
                    mStorage.putString("tt_huoshan_detail_download_guide_config", appSettings.optString("tt_huoshan_detail_download_guide_config"))

                if (appSettings.has("tsv_category_layout_control"))
                    mStorage.putString("tsv_category_layout_control", appSettings.optString("tsv_category_layout_control"))

                if (appSettings.has("tt_huoshan_tab_ab_action"))
                    mStorage.putString("tt_huoshan_tab_ab_action", appSettings.optString("tt_huoshan_tab_ab_action"))

                if (appSettings.has("tt_huoshan_tab_publisher_text"))
                    mStorage.putString("tt_huoshan_tab_publisher_text", appSettings.optString("tt_huoshan_tab_publisher_text"))

                if (appSettings.has("tt_huoshan_detail_share_icon_appear_timing"))
                    mStorage.putString("tt_huoshan_detail_share_icon_appear_timing", appSettings.optString("tt_huoshan_detail_share_icon_appear_timing"))

                // Stored through putInt like the other int keys, so a boolean or other non-numeric
                // incoming value becomes 0.
                if (appSettings.has("tt_short_video_performance_opt_enable"))
                    mStorage.putInt("tt_short_video_performance_opt_enable", appSettings.optInt("tt_short_video_performance_opt_enable"))

                if (appSettings.has("tt_huoshan_swipe_strong_prompt"))
                    mStorage.putString("tt_huoshan_swipe_strong_prompt", appSettings.optString("tt_huoshan_swipe_strong_prompt"))

                if (appSettings.has("tt_huoshan_push_launch_config"))
                    mStorage.putInt("tt_huoshan_push_launch_config", appSettings.optInt("tt_huoshan_push_launch_config"))

                if (appSettings.has("tt_short_video_activity"))
                    mStorage.putString("tt_short_video_activity", appSettings.optString("tt_short_video_activity"))

                // The decouple and publisher configs are cached by their getters, so their entries
                // are removed along with the write.
                if (appSettings.has("tt_short_video_decouple_strategy")) {
                    mStorage.putString("tt_short_video_decouple_strategy", appSettings.optString("tt_short_video_decouple_strategy"))
                    mCachedSettings.remove("tt_short_video_decouple_strategy")
                }

                if (appSettings.has("tt_huoshan_detail_toast_switch"))
                    mStorage.putString("tt_huoshan_detail_toast_switch", appSettings.optString("tt_huoshan_detail_toast_switch"))

                if (appSettings.has("tt_publisher_config")) {
                    mStorage.putString("tt_publisher_config", appSettings.optString("tt_publisher_config"))
                    mCachedSettings.remove("tt_publisher_config")
                }
            }
            // Runs after all the key copies, including when appSettings is null, with the same
            // settingsId used for the version record above.
            StringLogUtils.updateStorageToken(mStorage, settings, metaInfo, settingsId)
        }
    }

    companion object {
        private val GSON = Gson()

        /**
         * Holds the same value as localVersion in updateSettings(SettingsData).
         */
        private val VERSION = -1009132390
    }
}
