/*
 * Backs the module_minimalism_setting app setting with a key-value Storage and an in-memory cache
 * of parsed objects. When updateSettings(data) gets no data, it decides whether to reload local
 * settings, using the version MetaInfo holds for this settings key or MetaInfo's update check. It
 * then copies the raw JSON string for the key into storage and evicts the cached object.
 * getMinimalismConfigV3 marks the key as exposed and returns the cached object. Failing that, it
 * parses stored JSON through ConfigConverter or falls back to ConfigDefaultProvider, and caches
 * the result until the next update evicts it.
 */
package com.bytedance.cynelix.setting

import app.util2.StringLogUtils
import app.factor.config.MinimalismConfigV3
import com.bytedance.cynelix.setting.MinimalismSettingsV3.ConfigConverter
import com.bytedance.cynelix.setting.MinimalismSettingsV3.ConfigDefaultProvider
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
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

public class `MinimalismSettingsV3$$Impl`(storage: Storage?) : MinimalismSettingsV3 {
    private var mStorage: Storage? = null
    private val mExposedManager: ExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Factory passed to InstanceCache.obtain; it builds only the nested provider and converter of
     * MinimalismSettingsV3 and returns null for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(clazz: Class<T>): T? {
            if (clazz == MinimalismSettingsV3.ConfigDefaultProvider::class.java) {
                return MinimalismSettingsV3.ConfigDefaultProvider() as T
            }
            if (clazz == MinimalismSettingsV3.ConfigConverter::class.java) {
                return MinimalismSettingsV3.ConfigConverter() as T
            }
            return null
        }
    }

    companion object {
        /**
         * Compared with the version MetaInfo stores under this settings key; any mismatch makes
         * updateSettings load local settings and then record this value.
         */
        private val VERSION = 1437581062
        private val GSON: Gson = Gson()
    }

    init {
        mStorage = storage
    }

    /**
     * Fills in data itself when none is given. On a version mismatch it loads local settings;
     * otherwise it loads them when MetaInfo reports an update is needed, or else performs a
     * one-time migration read from LocalCache. Storage is written only when data and storage are
     * both non-null.
     */
    override fun updateSettings(data: SettingsData?) {
        var data: SettingsData? = data
        val metaInfo = MetaInfo.getInstance(com.bytedance.news.common.settings.internal.GlobalConfig.getContext())
        if (data == null) {
            if (VERSION != metaInfo.getSettingsVersion("minimalism_setting_v3_com.bytedance.cynelix.setting.MinimalismSettingsV3")) {
                data = StringLogUtils.getLocalSettings("")
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        // In single-store mode the version is recorded only if local data was
                        // found, so a miss leaves the mismatch in place and the next call tries
                        // the load again.
                        if (data != null) metaInfo.setSettingsVersion("minimalism_setting_v3_com.bytedance.cynelix.setting.MinimalismSettingsV3", VERSION)
                    } else {
                        metaInfo.setSettingsVersion("minimalism_setting_v3_com.bytedance.cynelix.setting.MinimalismSettingsV3", VERSION)
                    }
                } catch (ex: Throwable) {
                    // If the mode check throws, the single-store rule is applied and the error is
                    // still reported.
                    if (data != null) metaInfo.setSettingsVersion("minimalism_setting_v3_com.bytedance.cynelix.setting.MinimalismSettingsV3", VERSION)
                    iEnsure?.ensureNotReachHere(ex, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                if (metaInfo.needUpdate("minimalism_setting_v3_com.bytedance.cynelix.setting.MinimalismSettingsV3", "")) {
                    data = StringLogUtils.getLocalSettings("")
                } else {
                    try {
                        // The migration read is followed at once by setOneSpMigrateDone, so later
                        // calls with this key skip it.
                        if (null == data && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("minimalism_setting_v3_com.bytedance.cynelix.setting.MinimalismSettingsV3")) {
                            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone("minimalism_setting_v3_com.bytedance.cynelix.setting.MinimalismSettingsV3")
                        } }
                    catch (ex: Throwable) {
                        iEnsure?.ensureNotReachHere(ex, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        val storage: Storage? = mStorage
        if (data != null && storage != null) {
            val appSettings: JSONObject? = data.appSettings
            // A key absent from the incoming app settings leaves both the stored string and the
            // cached object as they were.
            if (appSettings != null && appSettings.has("module_minimalism_setting")) {
                storage.putString("module_minimalism_setting", appSettings.optString("module_minimalism_setting"))
                // Evicting the parsed object makes the next getter call re-read and re-parse the
                // string just stored instead of returning the old instance.
                mCachedSettings.remove("module_minimalism_setting")
            }
            // Runs for any non-null data with storage present, whether or not the key was in the
            // app settings.
            StringLogUtils.updateStorageToken(storage, data, metaInfo, "minimalism_setting_v3_com.bytedance.cynelix.setting.MinimalismSettingsV3")
        }
    }

    override fun updateSettings() {}
    /**
     * Filled by the init block below; every use is through a safe call, so a null instance only
     * disables reporting.
     */
    private var iEnsure: IEnsure? = null

    init {
        iEnsure = IEnsureWrapper.getInstance()
    }

    /**
     * Resolution order: cache, then stored JSON through the converter, then the default provider;
     * the last two results are cached.
     */
    override fun getMinimalismConfigV3(): MinimalismConfigV3 {

            mExposedManager.markExposed("module_minimalism_setting")
            // Reporting happens only when ExposedManager asks for it for this key and a reporter
            // exists; the map carries the key plus time and thread-name entries.
            if (ExposedManager.needsReporting("module_minimalism_setting")) if (iEnsure != null) {
                val map: HashMap<String, String> = StringLogUtils.createSingleEntryMap("settings_key", "module_minimalism_setting")
                StringLogUtils.putRuntimeInfo(map, "settings_time", "settings_thread_name")
                iEnsure?.ensureNotReachHere("get settings key = module_minimalism_setting", map)
            }
            var value: MinimalismConfigV3? = null
            if (mCachedSettings.containsKey("module_minimalism_setting")) {
                // A null read from the cache is replaced by a default instance and reported, so
                // the caller still gets a non-null config.
                value = mCachedSettings.get("module_minimalism_setting") as MinimalismConfigV3?
                if (value == null) {
                    value = InstanceCache.obtain(ConfigDefaultProvider::class.java, mInstanceCreator).create() as MinimalismConfigV3
                    iEnsure?.ensureNotReachHere("value == null " + "module_minimalism_setting")
                }
            } else {
                val storage: Storage? = mStorage

                if (storage != null && storage.contains("module_minimalism_setting")) {
                    val json: String? = storage.getString("module_minimalism_setting")
                    val converter: MinimalismSettingsV3.ConfigConverter = InstanceCache.obtain(ConfigConverter::class.java, mInstanceCreator)
                    try {
                        // ConfigConverter.to already maps a failed or null parse to a default
                        // config. This catch is a second fallback that also reports the raw JSON,
                        // or an empty string if it was null.
                        value = converter.to(json)
                    } catch (e: Exception) {
                        value = InstanceCache.obtain(ConfigDefaultProvider::class.java, mInstanceCreator).create() as MinimalismConfigV3
                        iEnsure?.let { StringLogUtils.ensureUnreachable("gson from json error", json ?: "", it, e) }
                        e.printStackTrace()
                    }
                } else {
                    // With no storage or no stored key, the default is cached like a parsed value,
                    // so storage is not consulted again until updateSettings evicts the key.
                    value = InstanceCache.obtain(ConfigDefaultProvider::class.java, mInstanceCreator).create() as MinimalismConfigV3
                }
                mCachedSettings["module_minimalism_setting"] = value!!
            }
            // Every branch above assigns a non-null config, which is what lets the assertion hold.
            return value!!
        }

}
