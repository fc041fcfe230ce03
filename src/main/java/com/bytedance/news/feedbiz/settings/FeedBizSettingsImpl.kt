/*
 * Resolves each feed setting by looking in memory first, then reading its JSON from a Storage and
 * converting it, and falling back to a default instance when nothing is stored or parsing fails.
 * Every getter marks its key exposed and may report the access before looking anything up. The
 * sticky keys are checked in mStickySettings, then mCachedSettings, then storage. The A/B key
 * skips the sticky map. updateSettings(data) writes new JSON into storage and removes the matching
 * mCachedSettings entries so the next read parses again. It never touches mStickySettings, so
 * sticky keys keep their first value.
 */
package com.bytedance.news.feedbiz.settings

import app.util2.StringLogUtils
import app.feed.refresh.config.FeedBizModel
import app.feed.refresh.config.FeedLoadOptConfigModel
import app.feed.refresh.config.FeedRefreshConfig
import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCache
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson
import java.util.concurrent.ConcurrentHashMap

/**
 * A null storage makes every getter return a default instance and makes updateSettings(data) skip
 * all writes.
 */
class `FeedBizSettings$$Impl`(mStorage: Storage?) : FeedBizSettings {
    /**
     * Holds the first value resolved for each sticky key; no method here removes entries, so later
     * updates do not change what the sticky getters return.
     */
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Parsed models keyed by settings key; updateSettings(data) removes an entry when new JSON for
     * that key arrives, forcing a re-read from storage.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private var mStorage: Storage?
    override fun updateSettings() {}
    /**
     * Factory handed to InstanceCache.obtain: returns a new instance for each of the five model
     * and converter classes it knows and null for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(clazz: Class<T>): T? {
            if (clazz == FeedBizModel::class.java) {
                return FeedBizModel() as T
            }
            if (clazz == FeedBizModel.FeedBizModelConverter::class.java) {
                return FeedBizModel.FeedBizModelConverter() as T
            }
            if (clazz == FeedLoadOptConfigModel::class.java) {
                return FeedLoadOptConfigModel() as T
            }
            if (clazz == FeedLoadOptConfigModel.FeedLoadOptConfigModelConverter::class.java) {
                return FeedLoadOptConfigModel.FeedLoadOptConfigModelConverter() as T
            }
            return if (clazz == FeedRefreshConfig::class.java) {
                FeedRefreshConfig() as T
            } else null
        }
    }
    /**
     * The getters dereference this with !!, so a null manager makes any getter throw
     * NullPointerException before any lookup.
     */
    private val mExposedManager: ExposedManager? =
        ExposedManager.getInstance(GlobalConfig.getContext())
    /**
     * May be null; every report below is guarded by a null check, so reporting is simply skipped
     * without it.
     */
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    override fun getFeedBizModel(): FeedBizModel {
        // Exposure is marked on every call, including calls answered from the sticky map.
        mExposedManager!!.markExposed("feedbiz_settings")
        // Reports the read only when the manager asks for it and a reporter exists; the extra map
        // carries the key plus the time and thread name.
        if (ExposedManager.needsReporting("feedbiz_settings") && iEnsure != null) {
            val extra: HashMap<String, String> =
                StringLogUtils.createSingleEntryMap("settings_key", "feedbiz_settings")
            StringLogUtils.putRuntimeInfo(extra, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = feedbiz_settings", extra)
        }
        var typeInstance: FeedBizModel? = null
        // The sticky map wins over everything else once filled.
        if (mStickySettings.containsKey("feedbiz_settings")) {
            typeInstance = mStickySettings["feedbiz_settings"] as FeedBizModel?
        } else {
            if (mCachedSettings.containsKey("feedbiz_settings")) {
                typeInstance = mCachedSettings["feedbiz_settings"] as FeedBizModel?
                if (typeInstance == null) {
                    // A key present in the cache but holding null falls back to a fresh default
                    // and is reported; that default then becomes the sticky value below.
                    InstanceCache.obtain(FeedBizModel::class.java, mInstanceCreator)
                    typeInstance = FeedBizModel()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null feedbiz_settings")
                    }
                }
            } else {
                // Cache miss: parse the stored JSON if the key exists, otherwise use a default.
                if (mStorage != null && mStorage!!.contains("feedbiz_settings")) {
                    val json = mStorage!!.getString("feedbiz_settings")
                    val converter: FeedBizModel.FeedBizModelConverter =
                        InstanceCache.obtain(
                            FeedBizModel.FeedBizModelConverter::class.java,
                            mInstanceCreator
                        )
                    // A parse failure yields a default model and a report that includes the raw
                    // JSON, so a bad stored value never escapes as an exception.
                    try {
                        typeInstance = converter.to(json)
                    } catch (e: Exception) {
                        InstanceCache.obtain(FeedBizModel::class.java, mInstanceCreator)
                        typeInstance = FeedBizModel()
                        if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable(
                                "gson from json error",
                                json,
                                iEnsure,
                                e
                            )
                        }
                        e.printStackTrace()
                    }
                } else {
                    // No stored value is not an error, so the default is returned without any
                    // report.
                    InstanceCache.obtain(FeedBizModel::class.java, mInstanceCreator)
                    typeInstance = FeedBizModel()
                }
                // Only the storage path fills the cache; the null-cached path skips this line.
                mCachedSettings["feedbiz_settings"] = typeInstance!!
            }
            // From here on this key is answered from the sticky map, whatever updateSettings later
            // writes.
            mStickySettings["feedbiz_settings"] = typeInstance
        }
        return typeInstance!!
    }

    /**
     * Same lookup order as getFeedBizModel, applied to tt_feed_load_opt and its converter.
     */
    override fun getFeedLoadOptModel(): FeedLoadOptConfigModel {
        mExposedManager!!.markExposed("tt_feed_load_opt")
        if (ExposedManager.needsReporting("tt_feed_load_opt") && iEnsure != null) {
            val extra: HashMap<String, String> =
                StringLogUtils.createSingleEntryMap("settings_key", "tt_feed_load_opt")
            StringLogUtils.putRuntimeInfo(extra, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_feed_load_opt", extra)
        }
        var typeInstance: FeedLoadOptConfigModel? = null
        if (mStickySettings.containsKey("tt_feed_load_opt")) {
            typeInstance = mStickySettings["tt_feed_load_opt"] as FeedLoadOptConfigModel?
        } else {
            if (mCachedSettings.containsKey("tt_feed_load_opt")) {
                typeInstance = mCachedSettings["tt_feed_load_opt"] as FeedLoadOptConfigModel?
                if (typeInstance == null) {
                    InstanceCache.obtain(FeedLoadOptConfigModel::class.java, mInstanceCreator)
                    typeInstance = FeedLoadOptConfigModel()
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere("value == null tt_feed_load_opt")
                    }
                }
            } else {
                if (mStorage != null && mStorage!!.contains("tt_feed_load_opt")) {
                    val json = mStorage!!.getString("tt_feed_load_opt")
                    val converter: FeedLoadOptConfigModel.FeedLoadOptConfigModelConverter =
                        InstanceCache.obtain(
                            FeedLoadOptConfigModel.FeedLoadOptConfigModelConverter::class.java,
                            mInstanceCreator
                        )
                    try {
                        typeInstance = converter.to(json)
                    } catch (e: Exception) {
                        InstanceCache.obtain(FeedLoadOptConfigModel::class.java, mInstanceCreator)
                        typeInstance = FeedLoadOptConfigModel()
                        if (iEnsure != null) {
                            StringLogUtils.ensureUnreachable(
                                "gson from json error",
                                json,
                                iEnsure,
                                e
                            )
                        }
                        e.printStackTrace()
                    }
                } else {
                    InstanceCache.obtain(FeedLoadOptConfigModel::class.java, mInstanceCreator)
                    typeInstance = FeedLoadOptConfigModel()
                }
                mCachedSettings["tt_feed_load_opt"] = typeInstance!!
            }
            mStickySettings["tt_feed_load_opt"] = typeInstance
        }
        return typeInstance!!
    }

    /**
     * A/B key: there is no sticky step, so after updateSettings drops the cache entry the next
     * call reads and parses storage again.
     */
    override fun getFeedRefreshModel(): FeedRefreshConfig {
        mExposedManager!!.markExposed("tt_feed_refresh_settings")
        if (ExposedManager.needsReporting("tt_feed_refresh_settings") && iEnsure != null) {
            val extra: HashMap<String, String> =
                StringLogUtils.createSingleEntryMap("settings_key", "tt_feed_refresh_settings")
            StringLogUtils.putRuntimeInfo(extra, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = tt_feed_refresh_settings", extra)
        }
        var typeInstance: FeedRefreshConfig? = null
        if (mCachedSettings.containsKey("tt_feed_refresh_settings")) {
            typeInstance = mCachedSettings["tt_feed_refresh_settings"] as FeedRefreshConfig?
            if (typeInstance == null) {
                InstanceCache.obtain(FeedRefreshConfig::class.java, mInstanceCreator)
                typeInstance = FeedRefreshConfig()
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_feed_refresh_settings")
                }
            }
        } else {
            if (mStorage != null && mStorage!!.contains("tt_feed_refresh_settings")) {
                val json = mStorage!!.getString("tt_feed_refresh_settings")
                // The config class itself acts as the converter here, obtained through the same
                // factory as the default instance.
                val converter: FeedRefreshConfig =
                    InstanceCache.obtain(FeedRefreshConfig::class.java, mInstanceCreator)
                try {
                    typeInstance = converter.to(json)
                } catch (e: Exception) {
                    InstanceCache.obtain(FeedRefreshConfig::class.java, mInstanceCreator)
                    typeInstance = FeedRefreshConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable(
                            "gson from json error",
                            json,
                            iEnsure,
                            e
                        )
                    }
                    e.printStackTrace()
                }
            } else {
                InstanceCache.obtain(FeedRefreshConfig::class.java, mInstanceCreator)
                typeInstance = FeedRefreshConfig()
            }
            // Caches the parsed or default model; a null cached entry found above stays as it is,
            // so that fallback and its report repeat on every call.
            mCachedSettings["tt_feed_refresh_settings"] = typeInstance!!
        }
        return typeInstance
    }

    /**
     * With data supplied, only the write-back below runs; with null data, the method first decides
     * whether to load local settings itself, based on the version stored for this meta key.
     */
    override fun updateSettings(data: SettingsData?) {
        var data = data
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        if (data == null) {
            // The stored version differs from the constant, so local settings are loaded and the
            // version recorded. In one-sp mode the version is recorded only when data was found;
            // otherwise it is always recorded, and a failure still records it if data exists.
            if (-923259718 != metaInfo.getSettingsVersion("module_feedbiz_settings_com.bytedance.news.feedbiz.settings.FeedBizSettings")) {
                data = StringLogUtils.getLocalSettings("")
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (data != null) {
                            metaInfo.setSettingsVersion(
                                "module_feedbiz_settings_com.bytedance.news.feedbiz.settings.FeedBizSettings",
                                -923259718
                            )
                        }
                    } else {
                        metaInfo.setSettingsVersion(
                            "module_feedbiz_settings_com.bytedance.news.feedbiz.settings.FeedBizSettings",
                            -923259718
                        )
                    }
                } catch (t: Throwable) {
                    if (data != null) {
                        metaInfo.setSettingsVersion(
                            "module_feedbiz_settings_com.bytedance.news.feedbiz.settings.FeedBizSettings",
                            -923259718
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else {
                // The version already matches: reload local settings only when needUpdate says so.
                if (metaInfo.needUpdate(
                        "module_feedbiz_settings_com.bytedance.news.feedbiz.settings.FeedBizSettings",
                        ""
                    )
                ) {
                    data = StringLogUtils.getLocalSettings("")
                } else {
                    try {
                        // Otherwise, in one-sp mode, read LocalCache once and mark the migration
                        // done, so this branch loads data at most once per meta key.
                        if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone(
                                "module_feedbiz_settings_com.bytedance.news.feedbiz.settings.FeedBizSettings"
                            )
                        ) {
                            data = LocalCache.getInstance(GlobalConfig.getContext())
                                .getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone("module_feedbiz_settings_com.bytedance.news.feedbiz.settings.FeedBizSettings")
                        }
                    } catch (throwable: Throwable) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(
                                throwable,
                                "isUseOneSpForAppSettingsStatic error"
                            )
                        }
                    }
                }
            }
        }
        // For each of the three keys present in the incoming app settings, the raw JSON string
        // replaces the stored one and its cache entry is dropped. For example, data holding only
        // tt_feed_load_opt rewrites that key alone and leaves the other two cached.
        if (data != null && mStorage != null) {
            val allSettingsJson = data.getAppSettings()
            if (allSettingsJson != null) {
                if (allSettingsJson.has("feedbiz_settings")) {
                    mStorage!!.putString("feedbiz_settings", allSettingsJson.optString("feedbiz_settings"))
                    mCachedSettings.remove("feedbiz_settings")
                }
                if (allSettingsJson.has("tt_feed_load_opt")) {
                    mStorage!!.putString("tt_feed_load_opt", allSettingsJson.optString("tt_feed_load_opt"))
                    mCachedSettings.remove("tt_feed_load_opt")
                }
                if (allSettingsJson.has("tt_feed_refresh_settings")) {
                    mStorage!!.putString(
                        "tt_feed_refresh_settings",
                        allSettingsJson.optString("tt_feed_refresh_settings")
                    )
                    mCachedSettings.remove("tt_feed_refresh_settings")
                }
            }
            // Runs whenever data and storage exist, even when getAppSettings returned null.
            StringLogUtils.updateStorageToken(
                mStorage!!,
                data,
                metaInfo,
                "module_feedbiz_settings_com.bytedance.news.feedbiz.settings.FeedBizSettings"
            )
        }
    }

    /**
     * Copies the constructor argument into the mutable storage field used by the getters and
     * updateSettings.
     */
    init {
        this.mStorage = mStorage
    }

    companion object {
        private val GSON = Gson()
        private val VERSION = -923259718
    }
}
