/*
 * Implements the settings interface by saving the key's raw JSON string to a Storage and parsing
 * it lazily into a cached SmoothScrollConfig. updateSettings(SettingsData) chooses what to apply.
 * That is the given data, or, when it is null, locally saved data picked by the recorded settings
 * version, the update flag and the one-SP migration state. It then writes the key's string to
 * storage and drops the cached object. getSmoothScrollConfig returns the cached object or parses
 * the stored JSON, falling back to a default instance, so a read after an update sees the new
 * value.
 */
package com.ss.android.ugc.detail.detail.ui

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

import app.smallvideo.settings.SmoothScrollConfig
import app.util2.StringLogUtils

import java.util.concurrent.ConcurrentHashMap

class `SmoothScrollSetting$$Impl`(storage: Storage?) : SmoothScrollSetting {

    private val mStickySettings = ConcurrentHashMap<String, Any?>()
    private val mTransientSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Holds the parsed config per key. updateSettings evicts the entry whenever it writes a new
     * string.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Creates only SmoothScrollConfig instances, and returns null for any other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(c: Class<T>): T? {
            if (c == SmoothScrollConfig::class.java) {
                return SmoothScrollConfig() as T
            }
            return null
        }
    }

    /**
     * When null, updateSettings writes nothing and every read yields a default config.
     */
    private var mStorage: Storage? = storage

    private val mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    private var iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    override fun updateSettings(settingsData: SettingsData?) {
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        val realSettings = if (settingsData == null) {
            // On a version mismatch, local settings are loaded and VERSION is recorded so this
            // branch is skipped next time. In one-SP mode the version is recorded only when local
            // settings were found. If the mode check throws, the version is still recorded when
            // local settings exist, and the error is reported.
            if (VERSION != metaInfo.getSettingsVersion("tt_scroll_time_short_config_setting_com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting")) {
                val localSettings = StringLogUtils.getLocalSettings("")
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (localSettings != null) {
                            metaInfo.setSettingsVersion("tt_scroll_time_short_config_setting_com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting", VERSION)
                        }
                    } else {
                        metaInfo.setSettingsVersion("tt_scroll_time_short_config_setting_com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting", VERSION)
                    }
                } catch (throwable: Throwable) {
                    if (localSettings != null) {
                        metaInfo.setSettingsVersion("tt_scroll_time_short_config_setting_com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                }
                localSettings
            } else {
                // With matching versions, local settings are reloaded only when metaInfo flags an
                // update. Otherwise, in one-SP mode, data is migrated from LocalCache once and
                // marked done so later calls skip it.
                if (metaInfo.needUpdate("tt_scroll_time_short_config_setting_com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting", "")) {
                    StringLogUtils.getLocalSettings("")
                } else {
                    // This is null here, since this branch runs only when settingsData is null, so
                    // the result stays null unless the migration runs.
                    var migratedSettings: SettingsData? = settingsData
                    try {
                        if (migratedSettings == null && ExposedManager.isUseOneSpForAppSettingsStatic()
                            && !metaInfo.isOneSpMigrateDone("tt_scroll_time_short_config_setting_com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting")) {
                            migratedSettings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone("tt_scroll_time_short_config_setting_com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting")
                        }
                    } catch (throwable: Throwable) {
                        iEnsure?.ensureNotReachHere(throwable, "isUseOneSpForAppSettingsStatic error")
                    }
                    migratedSettings
                }
            }
        } else {
            settingsData
        }
        val storage = mStorage
        // If the key is absent from the app settings, both storage and the cache are left as they
        // are for this key, but the storage token is still updated.
        if (realSettings != null && storage != null) {
            val appSettingsData = realSettings.appSettings

            if (appSettingsData != null
                && appSettingsData.has("tt_scroll_time_short_config")) {
                storage.putString("tt_scroll_time_short_config", appSettingsData.optString("tt_scroll_time_short_config"))
                mCachedSettings.remove("tt_scroll_time_short_config")
            }

            StringLogUtils.updateStorageToken(storage, realSettings, metaInfo, "tt_scroll_time_short_config_setting_com.ss.android.ugc.detail.detail.ui.SmoothScrollSetting")
        }
    }

    override fun updateSettings() {
    }

    override fun getSmoothScrollConfig(): SmoothScrollConfig {
        // The key is marked exposed on every read. When reporting is required, the read itself is
        // reported with runtime info and is not treated as a failure.
        mExposedManager.markExposed("tt_scroll_time_short_config")
        if (ExposedManager.needsReporting("tt_scroll_time_short_config")) {
            if (iEnsure != null) {
                val extra = StringLogUtils.createSingleEntryMap("settings_key", "tt_scroll_time_short_config")
                StringLogUtils.putRuntimeInfo(extra, "settings_time", "settings_thread_name")
                iEnsure?.ensureNotReachHere("get settings key = " + "tt_scroll_time_short_config", extra)
            }
        }
        val record: SmoothScrollConfig
        // A key that is present with a null value gives a fresh default, which is reported but not
        // written back to the cache.
        if (mCachedSettings.containsKey("tt_scroll_time_short_config")) {
            var value = mCachedSettings["tt_scroll_time_short_config"] as SmoothScrollConfig?
            if (value == null) {
                InstanceCache.obtain(SmoothScrollConfig::class.java, mInstanceCreator)
                value = SmoothScrollConfig()
                iEnsure?.ensureNotReachHere("value == null " + "tt_scroll_time_short_config")
            }
            record = value
        } else {
            val start = System.currentTimeMillis()
            val storage = mStorage
            record = if (storage != null && storage.contains("tt_scroll_time_short_config")) {
                val json = storage.getString("tt_scroll_time_short_config")
                var localObtain = InstanceCache.obtain(SmoothScrollConfig::class.java, mInstanceCreator)
                try {
                    // On a parse failure, a new default instance replaces the partly filled one,
                    // and the offending JSON is reported.
                    localObtain.fromJson(json)
                } catch (e: Exception) {
                    InstanceCache.obtain(SmoothScrollConfig::class.java, mInstanceCreator)
                    localObtain = SmoothScrollConfig()
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", json, iEnsure!!, e)
                    }
                    e.printStackTrace()
                }
                localObtain
            } else {
                InstanceCache.obtain(SmoothScrollConfig::class.java, mInstanceCreator)
                SmoothScrollConfig()
            }
            // A default is cached too, so a missing key is not looked up in storage again until
            // updateSettings evicts the entry.
            mCachedSettings["tt_scroll_time_short_config"] = record
            SettingsXMonitor.monitorDuration("tt_scroll_time_short_config", 0, 1, start)
        }
        return record
    }

    companion object {
        private val VERSION = -918196092

        private val GSON = Gson()
    }
}
