/*
 * Implements PublishConfigSetting on top of a settings Storage. Reads parse the stored
 * sc_publish_config string into a PublishConfig and cache it in memory. Updates write fresh app
 * settings back to storage and drop the cached object, so the next read re-parses.
 * getPublishConfig also marks the key as exposed and may report the access. updateSettings, when
 * given null, uses a saved version number and migration flags to decide whether to load local
 * settings data first.
 */
package com.android.community.supreme.business.ui.publish.settings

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
import app.publish.config.PublishConfig
import app.publish.config.SettingsConverter
import app.util2.StringLogUtils
import java.util.concurrent.ConcurrentHashMap

/**
 * Storage-backed implementation of [PublishConfigSetting] with an in-memory cache.
 */
class `PublishConfigSetting$$Impl`(private var mStorage: Storage?) : PublishConfigSetting {
    
    fun updateSettings() {
    }
    
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed PublishConfig per key; a null result is never stored, so each read retries
     * storage until a value parses.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    
    companion object{
        private val GSON = Gson()
    
        // Compared with the version saved in MetaInfo for this settings class; a mismatch makes
        // updateSettings reload local settings and save this value.
        private val VERSION = -1231955391
    }
    
    /**
     * Supplies converter instances to InstanceCache; only SettingsConverter is known, and any
     * other class gets null.
     */
    private val mInstanceCreator = object: InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(clazz: Class<T>): T? {
            return when (clazz) {
                SettingsConverter::class.java -> SettingsConverter() as T
                else -> null
            }
        }
    }
    
    
    private val mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()
    override fun getPublishConfig(): PublishConfig? {
        mExposedManager.markExposed("sc_publish_config")
        // Reporting is checked on every call, before the cache lookup, so cached reads can be
        // reported too.
        if (ExposedManager.needsReporting("sc_publish_config") && iEnsure != null) {
            val extra = StringLogUtils.createSingleEntryMap("settings_key", "sc_publish_config")
            StringLogUtils.putRuntimeInfo(extra, "settings_time" ,"settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = sc_publish_config", extra)
        }
        var result: PublishConfig? = null
        // A cache hit returns the cached object without touching storage.
        if (mCachedSettings.containsKey("sc_publish_config")) {
            result = mCachedSettings["sc_publish_config"] as PublishConfig?
            return result
        } else {
            // With no storage, or no stored key, result stays null.
            mStorage?.let { nonNullStorage->
                if (nonNullStorage.contains("sc_publish_config")) {
                    val value = nonNullStorage.getString("sc_publish_config")
                    result = InstanceCache.obtain(SettingsConverter::class.java, mInstanceCreator).to(value)
                }
            }
            // Only non-null results are cached.
            result?.let {
                mCachedSettings.put("sc_publish_config", it)
            }
        }
        return result
    }
    
    
    /**
     * Works in two stages: when settings is null it may first load a local settings snapshot, and
     * then, if storage exists, it copies sc_publish_config from that data into storage and clears
     * the cache.
     */
    override fun updateSettings(settings: SettingsData?) {
        var currentSettings = settings
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        if (currentSettings == null) {
            val currentVersion = metaInfo.getSettingsVersion("sc_publish_config_com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting")
            // Same version: local settings load only when MetaInfo reports an update is needed, or
            // once for the single-preferences migration when that mode is on and the migration is
            // not yet marked done.
            if (VERSION == currentVersion) {
                if (metaInfo.needUpdate("sc_publish_config_com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting", "")) {
                    currentSettings = StringLogUtils.getLocalSettings("")
                } else {
                    try {
                        if (ExposedManager.isUseOneSpForAppSettingsStatic()
                            && !metaInfo.isOneSpMigrateDone("sc_publish_config_com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting")) {
                            currentSettings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            // The migration is marked done even if getLocalSettingsData returned
                            // null, so it is not retried.
                            metaInfo.setOneSpMigrateDone("sc_publish_config_com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting")
                        }
                    } catch (throwable: Throwable) {
                        // The failure is reported and the method continues, writing whatever was
                        // loaded before the throw.
                        iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else {
                // Version mismatch: local settings are loaded unconditionally.
                currentSettings = StringLogUtils.getLocalSettings("")
                try {
                    // In single-preferences mode the version is saved only when local data was
                    // found, so a missing snapshot means the mismatch and reload repeat next time;
                    // otherwise the version is always saved.
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        currentSettings?.also {
                            metaInfo.setSettingsVersion("sc_publish_config_com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting", VERSION)
                        }
                    } else {
                        metaInfo.setSettingsVersion("sc_publish_config_com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting", VERSION)
                    }
                } catch (throwable: Throwable) {
                    // If the mode check throws, the version is still saved when data was loaded,
                    // as in the single-preferences path.
                    currentSettings?.also {
                        metaInfo.setSettingsVersion("sc_publish_config_com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // Without storage nothing is written and the cache is left as it is.
        mStorage?.let { storage ->
            currentSettings?.apply {
                val appSettings = getAppSettings()
                if (appSettings != null) {
                    // If the key is absent from the app settings, the stored value and cache stay
                    // unchanged.
                    if (appSettings.has("sc_publish_config")) {
                        storage.putString("sc_publish_config", appSettings.optString("sc_publish_config"))
                        // Dropping the cached object makes the next getPublishConfig parse the
                        // string just stored.
                        mCachedSettings.remove("sc_publish_config")
                    }
                }
                // The storage token is updated for any non-null settings data, whether or not it
                // contained this key.
                StringLogUtils.updateStorageToken(storage, this, metaInfo, "sc_publish_config_com.android.community.supreme.business.ui.publish.settings.PublishConfigSetting")
            }
        }
    }
}
