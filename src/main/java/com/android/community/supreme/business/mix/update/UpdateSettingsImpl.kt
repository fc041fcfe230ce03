/*
 * Implements UpdateSettings over a Storage. getUpdateConfig reads the stored JSON string for
 * sc_android_update, converts it with UpdateConfigConverter and memoizes non-null results in
 * mCachedSettings. updateSettings writes a new value into storage and drops the memoized entry, so
 * the next read converts again. With null data, it uses the settings version and migration flags
 * kept in MetaInfo to decide whether to load local settings data instead. Every read of the key is
 * also marked as exposed and may be reported.
 */
package com.android.community.supreme.business.mix.update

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

import com.android.community.supreme.module.upgrade.core.UpdateConfig
import com.android.community.supreme.module.upgrade.core.UpdateConfigConverter

import java.util.concurrent.ConcurrentHashMap

/**
 * mStorage may be null; then getUpdateConfig returns null and updateSettings writes nothing.
 */
class `UpdateSettings$$Impl`(private var mStorage: Storage?) : UpdateSettings {
    companion object {
        /**
         * Compared with the version stored in MetaInfo; a mismatch makes updateSettings reload
         * local data.
         */
        private const val VERSION = -268064152
        private val GSON:Gson = Gson()
    }
    private val  iEnsure:IEnsure? = IEnsureWrapper.getInstance()
    private val mExposedManager:ExposedManager  = ExposedManager.getInstance(GlobalConfig.getContext())
    private val mStickySettings:ConcurrentHashMap<String,Any?> = ConcurrentHashMap<String,Any?>()
    private val mTransientSettings:ConcurrentHashMap<String,Any?> = ConcurrentHashMap<String,Any?>()
    /**
     * Memo of converted values by key. Only non-null values are stored, so a null result is looked
     * up again in storage on every call.
     */
    private val mCachedSettings:ConcurrentHashMap<String,Any?> = ConcurrentHashMap<String,Any?>()
    /**
     * Lets InstanceCache build the converter on first use; it answers only for
     * UpdateConfigConverter and returns null for any other class.
     */
    private val mInstanceCreator:InstanceCreator = object: InstanceCreator{
        override fun <T> create(type: Class<T>): T? {
            if (type === UpdateConfigConverter::class.java) {
                return (UpdateConfigConverter() as T)
            }
            return null
        }
    }

    override fun getUpdateConfig(): UpdateConfig? {
        // Exposure marking runs on every call before the cache is checked, so cache hits are
        // counted too.
        mExposedManager.markExposed("sc_android_update")
        if (ExposedManager.needsReporting("sc_android_update")) {
            iEnsure?.ensureNotReachHere("get settings key = sc_android_update", hashMapOf<String, String>(
                "settings_key" to "sc_android_update",
                "settings_time" to System.currentTimeMillis().toString(),
                "settings_thread_name" to Thread.currentThread().name))
        }
        var value:UpdateConfig? = null
        if (mCachedSettings.containsKey("sc_android_update")) {
            value =  mCachedSettings.get("sc_android_update") as UpdateConfig?
        } else {
            val storage = mStorage
            if (storage != null && storage.contains("sc_android_update")) {
                val json:String? = storage.getString("sc_android_update")
                // The converter instance is shared through InstanceCache, so conversion does not
                // create a new converter each time.
                value = InstanceCache.obtain<UpdateConfigConverter>(
                    UpdateConfigConverter::class.java,
                    mInstanceCreator).to(json)
            }
            if (value != null) {
                mCachedSettings.put("sc_android_update",value)
            }
        }
        return value
    }

    override fun updateSettings(data: SettingsData?) {
        // The parameter is shadowed so the null branch can put locally cached data in its place.
        var data = data
        val key = "sc_android_update_com.android.community.supreme.business.mix.update.UpdateSettings"
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        // Null data means no new payload. If VERSION differs from the stored version, local data
        // is loaded and the version is recorded. Otherwise local data is loaded only when MetaInfo
        // reports an update is needed, or when a pending single-file migration has not yet run.
        if (data == null) {
            val currentVersion = VERSION
            val storedVersion = metaInfo.getSettingsVersion("${key}")
            if (currentVersion != storedVersion) {
                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                try {
                    // With a single shared preference file, the version is only stored once local data exists
                    val updateVersion = !ExposedManager.isUseOneSpForAppSettingsStatic() || data != null
                    if (updateVersion) {
                        metaInfo.setSettingsVersion(key, currentVersion)
                    }
                } catch (th2: Throwable) {
                    if (data != null) {
                        metaInfo.setSettingsVersion(key, currentVersion)
                    }
                    iEnsure?.ensureNotReachHere(th2, "isUseOneSpForAppSettingsStatic error")
                }
            } else {
                if (metaInfo.needUpdate("${key}", "")) {
                    data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                } else {
                    try {
                        if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic()) {
                            if (!metaInfo.isOneSpMigrateDone("${key}")) {
                                data = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                                // The flag is set right after loading, so this migration load runs
                                // once per key.
                                metaInfo.setOneSpMigrateDone("${key}")
                            }
                        }
                    } catch (th3: Throwable) {
                        iEnsure?.ensureNotReachHere(th3, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            }
        }
        val storage = mStorage
        // With no data or no storage, nothing is written and the stored version is not advanced.
        if (data != null && storage != null) {
            val appSettings = data.getAppSettings()
            var settingsValue:String?
            if (appSettings != null && appSettings.has("sc_android_update")) {
                settingsValue = appSettings.optString(
                    "sc_android_update")
                storage.putString("sc_android_update", settingsValue)
                mCachedSettings.remove("sc_android_update")
            }
            if (metaInfo.needUpdateVersion("$key", data)) {
                metaInfo.setSettingsVersion("$key", VERSION)
            }
        }
    }

    fun updateSettings() {}
}
