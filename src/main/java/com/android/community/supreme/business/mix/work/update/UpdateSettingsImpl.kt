/*
 * Implements UpdateSettings on top of a Storage. getUpdateConfig serves the parsed config from an
 * in-memory cache, or else reads the raw JSON string from storage and converts it. updateSettings
 * writes the latest string into storage and drops the cached entry, so the next read parses it
 * again. When updateSettings is given null, it takes local settings as its source, guided by a
 * stored version and migration flags in MetaInfo. Every read is marked as exposed and may be
 * reported.
 */
package com.android.community.supreme.business.mix.work.update

import app.ui.click.UpdateConfig
import app.ui.click.UpdateConfigConverter
import app.util2.StringLogUtils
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
import java.util.concurrent.ConcurrentMap
import org.json.JSONObject

/**
 * 使用SettingsManager读取
 */
class `UpdateSettings$$Impl`(private val mStorage: Storage?) : UpdateSettings {
    private val mStickySettings: ConcurrentMap<String, Any> = ConcurrentHashMap<String, Any>()
    private val mTransientSettings: ConcurrentMap<String, Any> = ConcurrentHashMap<String, Any>()
    /**
     * Holds only non-null parsed configs; updateSettings removes the entry whenever it writes new
     * data.
     */
    private val mCachedSettings: MutableMap<String, Any> = ConcurrentHashMap()
    /**
     * Lets InstanceCache create the converter on demand; any other class yields null.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any> create(c: Class<T>): T? {
            if (c == UpdateConfigConverter::class.java) {
                return UpdateConfigConverter() as T?
            }
            return null
        }
    }

    private val mExposedManager: ExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())

    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    /**
     * 读取配置项
     */
    override fun getUpdateConfig(): UpdateConfig? {
        // Marks the key as read on every call, before the cache lookup. When needsReporting is
        // true and IEnsure exists, the read is also reported with runtime time and thread-name
        // info.
        mExposedManager.markExposed("sc_update_config")
        if (ExposedManager.needsReporting("sc_update_config") && iEnsure != null) {
            val extra: HashMap<String, String> = StringLogUtils.createSingleEntryMap("settings_key", "sc_update_config")
            StringLogUtils.putRuntimeInfo(extra, "settings_time", "settings_thread_name")
            iEnsure.ensureNotReachHere("get settings key = sc_update_config", extra)
        }

        var updateconfig: UpdateConfig? = null

        // A cached value is returned without touching storage.
        if (mCachedSettings.containsKey("sc_update_config")) {
            updateconfig = mCachedSettings["sc_update_config"] as UpdateConfig?
        } else {
            // A null storage or a missing key leaves the result null.
            if (mStorage != null && mStorage.contains("sc_update_config")) {
                val json: String = mStorage.getString("sc_update_config")
                updateconfig = InstanceCache.obtain(UpdateConfigConverter::class.java, mInstanceCreator).to(json)
            }
            // Null results are not cached, so each later call checks storage again until a value
            // appears.
            if (updateconfig != null) {
                mCachedSettings["sc_update_config"] = updateconfig
            }
        }

        return updateconfig
    }

    /**
     * 更新
     *
     * @param settingsData
     */
    override fun updateSettings(settingsData: SettingsData?) {
        val metaInfo: MetaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        var realSettingsData: SettingsData? = null

        // Null input means loading from local data; non-null input is used as given.
        if (settingsData == null) {
            // A stored version that differs from VERSION means local settings are reloaded and
            // VERSION is recorded.
            if (VERSION != metaInfo.getSettingsVersion("sc_update_config_com.android.community.supreme.business.mix.work.update.UpdateSettings")) {
                realSettingsData = StringLogUtils.getLocalSettings("")

                try {
                    // In OneSp mode, the version is recorded only if local data was found, so an
                    // empty load is retried next time; otherwise it is recorded unconditionally.
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (realSettingsData != null) {
                            metaInfo.setSettingsVersion("sc_update_config_com.android.community.supreme.business.mix.work.update.UpdateSettings", VERSION);
                        }
                    } else {
                        metaInfo.setSettingsVersion("sc_update_config_com.android.community.supreme.business.mix.work.update.UpdateSettings", VERSION);
                    }
                } catch (ex: Throwable) {
                    // If the mode check throws, the version is recorded only when data was loaded,
                    // and the error is reported.
                    if (realSettingsData != null) {
                        metaInfo.setSettingsVersion("sc_update_config_com.android.community.supreme.business.mix.work.update.UpdateSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(ex, "isUseOneSpForAppSettingsStatic error")
                    }
                }
            } else {
                // The version matches here: reload only if MetaInfo says an update is needed;
                // otherwise run the OneSp migration from LocalCache once and mark it done.
                if (metaInfo.needUpdate("sc_update_config_com.android.community.supreme.business.mix.work.update.UpdateSettings", "")) {
                    realSettingsData = StringLogUtils.getLocalSettings("")
                } else {
                    try {
                        if (realSettingsData == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("sc_update_config_com.android.community.supreme.business.mix.work.update.UpdateSettings")) {
                            realSettingsData = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone("sc_update_config_com.android.community.supreme.business.mix.work.update.UpdateSettings")
                        }
                    } catch (ex: Throwable) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(ex, "isUseOneSpForAppSettingsStatic error")
                        }
                    }
                }
            }
        } else {
            realSettingsData = settingsData
        }

        // Without data or storage, nothing is written and no token is updated.
        if (realSettingsData != null && mStorage != null) {
            val appSettings: JSONObject? = realSettingsData.getAppSettings()
            // Storage is overwritten only when the payload contains this key; removing the cached
            // entry makes getUpdateConfig parse the new string.
            if (appSettings != null && appSettings.has("sc_update_config")) {
                mStorage.putString("sc_update_config", appSettings.optString("sc_update_config"))
                mCachedSettings.remove("sc_update_config")
            }

            // Runs whenever data and storage exist, even if the key was absent from the payload.
            StringLogUtils.updateStorageToken(mStorage, realSettingsData, metaInfo, "sc_update_config_com.android.community.supreme.business.mix.work.update.UpdateSettings")
        }
    }

    fun updateSettings() {

    }


    companion object {
        private val GSON: Gson = Gson()
        private const val VERSION: Int = 2046498761
    }
}
