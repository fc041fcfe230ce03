/*
 * Backs the module_minimalism_config app setting with a key-value Storage and an in-memory cache
 * of parsed MinimalismConfig objects. updateSettings(data) may load local settings itself when
 * called without data, as the version MetaInfo keeps for this key and its update check decide. It
 * then stores the raw JSON string for the key and evicts the cached object. getMinimalismConfig
 * records exposure of the key and serves the cached object, or else parses stored JSON through
 * ConfigConverter or falls back to ConfigDefaultProvider. The result is cached until the next
 * update for the key.
 */
package com.bytedance.cynelix.setting

import app.util2.StringLogUtils
import app.factor.config.MinimalismConfig
import com.bytedance.cynelix.setting.MinimalismSettingsV4.ConfigConverter
import com.bytedance.cynelix.setting.MinimalismSettingsV4.ConfigDefaultProvider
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

public class `MinimalismSettingsV4$$Impl`(storage: Storage?) : MinimalismSettingsV4 {
    private var mStorage: Storage? = null
    private val mExposedManager: ExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
    private val mStickySettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mTransientSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    private val mCachedSettings: ConcurrentHashMap<String, Any> = ConcurrentHashMap()
    /**
     * Given to InstanceCache.obtain to build the nested provider and converter of
     * MinimalismSettingsV4; any other class gets null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        @Suppress("UNCHECKED_CAST")
        override fun <T> create(clazz: Class<T>): T? {
            if (clazz == MinimalismSettingsV4.ConfigDefaultProvider::class.java) {
                return MinimalismSettingsV4.ConfigDefaultProvider() as T
            }
            if (clazz == MinimalismSettingsV4.ConfigConverter::class.java) {
                return MinimalismSettingsV4.ConfigConverter() as T
            }
            return null
        }
    }

    companion object {
        /**
         * Checked against the version MetaInfo has for this settings key; when they differ,
         * updateSettings reloads local settings and saves this value.
         */
        private val VERSION = 1398465484
        private val GSON: Gson = Gson()
    }

    init {
        mStorage = storage
    }

    /**
     * With null data, it loads local settings on a version mismatch or when MetaInfo needs an
     * update; otherwise it may run the one-time LocalCache migration. Nothing is written unless
     * data and storage are both non-null at the end.
     */
    override fun updateSettings(data: SettingsData?) {
        var data: SettingsData? = data
        val metaInfo = MetaInfo.getInstance(com.bytedance.news.common.settings.internal.GlobalConfig.getContext())
        if (data == null) {
            if (VERSION != metaInfo.getSettingsVersion("minimalism_setting_v4_com.bytedance.cynelix.setting.MinimalismSettingsV4")) {
                data = StringLogUtils.getLocalSettings("")
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        // Under single-store mode the version is saved only when local data
                        // exists, so an empty load is retried on the next call.
                        if (data != null) metaInfo.setSettingsVersion("minimalism_setting_v4_com.bytedance.cynelix.setting.MinimalismSettingsV4", VERSION)
                    } else {
                        metaInfo.setSettingsVersion("minimalism_setting_v4_com.bytedance.cynelix.setting.MinimalismSettingsV4", VERSION)
                    }
                } catch (ex: Throwable) {
                    // A throwing mode check falls back to the single-store rule and reports the
                    // throwable.
                    if (data != null) metaInfo.setSettingsVersion("minimalism_setting_v4_com.bytedance.cynelix.setting.MinimalismSettingsV4", VERSION)
                    iEnsure?.ensureNotReachHere(ex, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                if (metaInfo.needUpdate("minimalism_setting_v4_com.bytedance.cynelix.setting.MinimalismSettingsV4", "")) {
                    data = StringLogUtils.getLocalSettings("")
                } else {
                    try {
                        // The migration flag is set right after the read, so this branch does not
                        // repeat for this key.
                        if (null == data && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("minimalism_setting_v4_com.bytedance.cynelix.setting.MinimalismSettingsV4")) {
                            data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone("minimalism_setting_v4_com.bytedance.cynelix.setting.MinimalismSettingsV4")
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
            // Only a key present in the incoming app settings replaces the stored string;
            // otherwise storage and cache stay as they are.
            if (appSettings != null && appSettings.has("module_minimalism_config")) {
                storage.putString("module_minimalism_config", appSettings.optString("module_minimalism_config"))
                // Without this eviction the getter would keep returning the object parsed from the
                // previous string.
                mCachedSettings.remove("module_minimalism_config")
            }
            // Called for all non-null data with storage, even when this key was missing from the
            // app settings.
            StringLogUtils.updateStorageToken(storage, data, metaInfo, "minimalism_setting_v4_com.bytedance.cynelix.setting.MinimalismSettingsV4")
        }
    }

    override fun updateSettings() {}
    /**
     * Assigned in the following init block; all uses are safe calls, so a null value just skips
     * reporting.
     */
    private var iEnsure: IEnsure? = null

    init {
        iEnsure = IEnsureWrapper.getInstance()
    }

    /**
     * Looks up the cache first, then parses stored JSON, then uses the default provider, caching
     * the latter two; the declared return type is nullable, though each branch here produces a
     * value.
     */
    override fun getMinimalismConfig(): MinimalismConfig? {

            mExposedManager.markExposed("module_minimalism_config")
            // Reports the read with key, time and thread-name entries only when ExposedManager
            // requests it and a reporter is set.
            if (ExposedManager.needsReporting("module_minimalism_config")) if (iEnsure != null) {
                val map: HashMap<String, String> = StringLogUtils.createSingleEntryMap("settings_key", "module_minimalism_config")
                StringLogUtils.putRuntimeInfo(map, "settings_time", "settings_thread_name")
                iEnsure?.ensureNotReachHere("get settings key = module_minimalism_config", map)
            }
            var value: MinimalismConfig? = null
            if (mCachedSettings.containsKey("module_minimalism_config")) {
                // A null from the cache is swapped for a default instance and reported.
                value = mCachedSettings.get("module_minimalism_config") as MinimalismConfig?
                if (value == null) {
                    value = InstanceCache.obtain(ConfigDefaultProvider::class.java, mInstanceCreator).create() as MinimalismConfig
                    iEnsure?.ensureNotReachHere("value == null " + "module_minimalism_config")
                }
            } else {
                val storage: Storage? = mStorage

                if (storage != null && storage.contains("module_minimalism_config")) {
                    val json: String? = storage.getString("module_minimalism_config")
                    val converter: MinimalismSettingsV4.ConfigConverter = InstanceCache.obtain(ConfigConverter::class.java, mInstanceCreator)
                    try {
                        // The converter itself returns a default on parse failure. This catch
                        // handles anything else it throws, substituting a default and reporting
                        // the JSON, or an empty string when the JSON was null.
                        value = converter.to(json)
                    } catch (e: Exception) {
                        value = InstanceCache.obtain(ConfigDefaultProvider::class.java, mInstanceCreator).create() as MinimalismConfig
                        iEnsure?.let { StringLogUtils.ensureUnreachable("gson from json error", json ?: "", it, e) }
                        e.printStackTrace()
                    }
                } else {
                    // Missing storage or a missing key yields the default, which is then cached,
                    // so storage is not read again until updateSettings evicts the key.
                    value = InstanceCache.obtain(ConfigDefaultProvider::class.java, mInstanceCreator).create() as MinimalismConfig
                }
                mCachedSettings["module_minimalism_config"] = value!!
            }
            return value
        }

}
