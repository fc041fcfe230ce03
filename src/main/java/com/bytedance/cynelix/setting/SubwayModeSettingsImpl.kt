/*
 * Serves SubwayModeConfig from a JSON string that a Storage holds under ttmain_subway_delay_check,
 * and keeps the parsed object in an in-memory map. Each read first marks the key exposed and may
 * report the access through IEnsure. On a cache miss, the stored JSON is parsed by the converter,
 * or the default provider is used when storage is null or lacks the key, and the result is cached.
 * updateSettings(settingsData) picks a data source, overwrites the stored string when the data
 * carries the key, and drops the cached object so the next read parses the new string. The
 * provider and converter instances come from InstanceCache, built by the local InstanceCreator.
 */
package com.bytedance.cynelix.setting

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

import app.factor.config.SubwayModeConfig
import app.util2.StringLogUtils

import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null. Reads then fall back to the default, and updates write nothing.
 */
class `SubwayModeSettings$$Impl` constructor(private var mStorage: Storage?) :
    SubwayModeSettings {
    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds the parsed config under the same key as storage. An entry stays until updateSettings
     * removes it after storing a new string.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    private var mExposedManager: ExposedManager? = null
    private var iEnsure: IEnsure? = null
    /**
     * Lets InstanceCache build the provider and the converter on demand. Any other class yields
     * null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(c: java.lang.Class<T>?): T? {
            return when (c) {
                SubwayModeSettings.SubwayModeConfigDefaultProvider::class.java -> (SubwayModeSettings.SubwayModeConfigDefaultProvider() as T)
                SubwayModeSettings.SubwayModeConfigConverter::class.java -> (SubwayModeSettings.SubwayModeConfigConverter() as T)
                else -> null
            }
        }
    }

    companion object {
        private const val VERSION = 1020884354
        private val GSON = Gson()
    }

    /**
     * The exposure tracker and the IEnsure reporter are obtained once per instance. iEnsure may be
     * null, and every use checks it first.
     */
    init {
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
        iEnsure = IEnsureWrapper.getInstance()
    }

    override fun updateSettings() {
    }

    override fun getSubwayModeConfig(): SubwayModeConfig {
        mExposedManager!!.markExposed("ttmain_subway_delay_check")
        // Access is reported only when needsReporting says so and a reporter exists. The report
        // carries a one-entry map with the key, plus time and thread-name runtime info.
        if (ExposedManager.needsReporting("ttmain_subway_delay_check") && null != iEnsure) {
            val params = StringLogUtils.createSingleEntryMap(
                "settings_key",
                "ttmain_subway_delay_check"
            )
            StringLogUtils.putRuntimeInfo(params, "settings_time", "settings_thread_name")
            iEnsure!!.ensureNotReachHere(
                "get settings key = ttmain_subway_delay_check",
                params
            )
        }
        // updateSettings can remove the entry between this containsKey and the get below. The get
        // may then return null, in which case the default is returned and the miss is reported.
        return if (mCachedSettings.containsKey("ttmain_subway_delay_check")) {
            var result = mCachedSettings["ttmain_subway_delay_check"] as SubwayModeConfig?
            if (result == null) {
                result = InstanceCache.obtain(
                    SubwayModeSettings.SubwayModeConfigDefaultProvider::class.java,
                    mInstanceCreator
                ).create()
                if (null != iEnsure) {
                    iEnsure!!.ensureNotReachHere("value == null ttmain_subway_delay_check")
                }
            }
            result
        } else {
            var result: SubwayModeConfig?
            val storage = mStorage
            // The default is cached too, so later reads return it without touching storage until
            // an update stores the key and clears the cache.
            if (storage == null || !storage.contains("ttmain_subway_delay_check")) {
                result = InstanceCache.obtain(
                    SubwayModeSettings.SubwayModeConfigDefaultProvider::class.java,
                    mInstanceCreator
                ).create()
            } else {
                val json = storage.getString("ttmain_subway_delay_check")
                val converter = InstanceCache.obtain(
                    SubwayModeSettings.SubwayModeConfigConverter::class.java,
                    mInstanceCreator
                )
                // If to() throws, the default is returned and cached like a parsed value. When a
                // reporter exists, the offending JSON and the exception go to it.
                result = try {
                    converter.to(json)
                } catch (e: Exception) {
                    val defaultReturn = InstanceCache.obtain(
                        SubwayModeSettings.SubwayModeConfigDefaultProvider::class.java,
                        mInstanceCreator
                    ).create()
                    if (null != iEnsure) {
                        StringLogUtils.ensureUnreachable(
                            "gson from json error",
                            json,
                            iEnsure!!,
                            e
                        )
                    }
                    result = defaultReturn
                    e.printStackTrace()
                    defaultReturn
                }
            }
            mCachedSettings.put("ttmain_subway_delay_check", result)
            result
        }
    }

    /**
     * When settingsData is null, this decides where data comes from. It then copies the key's
     * string from the data's appSettings into storage.
     */
    override fun updateSettings(settingsData: SettingsData?) {
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        var data = settingsData
        if (data == null) {
            // The stored version for this settings class differs from the literal, so local
            // settings are loaded. If one-SP mode is off, the version is always recorded. If
            // one-SP mode is on, or the check throws, it is recorded only when data was found.
            if (1020884354 != metaInfo.getSettingsVersion("module_subway_mode_settings_com.bytedance.cynelix.setting.SubwayModeSettings")) {
                data = StringLogUtils.getLocalSettings("")
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (data != null) {
                            metaInfo.setSettingsVersion(
                                "module_subway_mode_settings_com.bytedance.cynelix.setting.SubwayModeSettings",
                                1020884354
                            )
                        }
                    } else {
                        metaInfo.setSettingsVersion(
                            "module_subway_mode_settings_com.bytedance.cynelix.setting.SubwayModeSettings",
                            1020884354
                        )
                    }
                } catch (throwable: Throwable) {
                    if (data != null) {
                        metaInfo.setSettingsVersion(
                            "module_subway_mode_settings_com.bytedance.cynelix.setting.SubwayModeSettings",
                            1020884354
                        )
                    }
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(
                            throwable,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }
            } else if (!metaInfo.needUpdate(
                    "module_subway_mode_settings_com.bytedance.cynelix.setting.SubwayModeSettings",
                    ""
                )
            ) {
                // Reached when the version matches and needUpdate is false. In one-SP mode, data
                // is read once from LocalCache and the one-SP migration is marked done for this
                // settings class.
                try {
                    if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("module_subway_mode_settings_com.bytedance.cynelix.setting.SubwayModeSettings")) {
                        data = LocalCache.getInstance(GlobalConfig.getContext())
                            .getLocalSettingsData("")
                        metaInfo.setOneSpMigrateDone("module_subway_mode_settings_com.bytedance.cynelix.setting.SubwayModeSettings")
                    }
                } catch (throwable: Throwable) {
                    if (iEnsure != null) {
                        iEnsure!!.ensureNotReachHere(
                            throwable,
                            "isUseOneSpForAppSettingsStatic error"
                        )
                    }
                }
            } else {
                // The version matches but needUpdate is true, so local settings are reloaded.
                data = StringLogUtils.getLocalSettings("")
            }
        }
        val storage = mStorage
        // With no data or no storage, nothing is written and the cached object is kept.
        if (data != null && storage != null) {
            val appSettings = data.appSettings
            // The cached object is dropped after putString, not before. A read in between
            // therefore cannot re-cache the old string's value once the new one is stored.
            if (appSettings != null && appSettings.has("ttmain_subway_delay_check")) {
                storage.putString(
                    "ttmain_subway_delay_check",
                    appSettings.optString("ttmain_subway_delay_check")
                )
                mCachedSettings.remove("ttmain_subway_delay_check")
            }
            // The storage token is updated whenever data and storage exist, even when appSettings
            // lacks the key.
            StringLogUtils.updateStorageToken(
                storage,
                data,
                metaInfo,
                "module_subway_mode_settings_com.bytedance.cynelix.setting.SubwayModeSettings"
            )
        }
    }
}
