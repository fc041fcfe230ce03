/*
 * Storage-backed implementation of SmallVideoAppSettings. updateSettings chooses where the raw
 * settings come from: the given data, the local settings when the stored version differs or an
 * update is due, or a one-time copy from LocalCache. It then writes the Lynx config string into
 * mStorage and drops its parsed copy from mCachedSettings. getSmallVideoLynxConfig reports the
 * read and returns the cached object when present. Otherwise it parses the stored string through
 * the converter held in InstanceCache and caches the result. Between the two paths, a new value
 * reaches callers only after an update has evicted the cache entry.
 */
package com.ss.android.ugc.detail.setting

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
import app.settings.SmallVideoLynxConfig
import app.util2.StringLogUtils
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

class `SmallVideoAppSettings$$Impl`(private var mStorage: Storage?) : SmallVideoAppSettings {

    /**
     * Not used now
     */
    private val mStickySettings = ConcurrentHashMap<String, Any?>()

    private val mTransientSettings = ConcurrentHashMap<String, Any?>()
    /**
     * Parsed config objects by settings key. An entry lives until updateSettings writes a new raw
     * value for that key.
     */
    private val mCachedSettings = ConcurrentHashMap<String?, Any?>()
    /**
     * Used as the factory that InstanceCache.obtain calls for the Lynx provider and converter
     * classes. It returns null for any other class.
     */
    private val mInstanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c == SmallVideoLynxConfig.LynxConfigProvider::class.java) {
                return c.cast(SmallVideoLynxConfig.LynxConfigProvider())
            }
            if (c == SmallVideoLynxConfig.LynxConfigConverter::class.java) {
                return c.cast(SmallVideoLynxConfig.LynxConfigConverter())
            }
            return null
        }
    }

    /**
     * The no-argument refresh does nothing here; only the data-taking overload changes state.
     */
    override fun updateSettings() {}
    override fun updateSettings(inputData: SettingsData?) {
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        var settingsData = inputData
        // Without input data, the source is chosen in this order: a version mismatch, then
        // needUpdate, then a pending one-SP migration. When none applies, settingsData stays null
        // and nothing is written.
        if (settingsData == null) {
            // VERSION is compared with the version MetaInfo recorded for this settings key. A
            // mismatch reloads the local settings and records VERSION, so the reload happens once
            // per version.
            if (VERSION != metaInfo.getSettingsVersion(
                    "shortvideo_settings_com.ss.android.ugc.detail.setting.SmallVideoAppSettings"
                )
            ) {
                settingsData = StringLogUtils.getLocalSettings("")
                try {
                    // In one-SP mode the version is recorded only when local settings were found,
                    // so an empty read is retried on the next update. Otherwise the version is
                    // recorded even if nothing was loaded.
                    val usOneSp = ExposedManager.isUseOneSpForAppSettingsStatic()
                    if (usOneSp) {
                        if (settingsData != null) {
                            metaInfo.setSettingsVersion(
                                "shortvideo_settings_com.ss.android.ugc.detail.setting.SmallVideoAppSettings",
                                VERSION
                            )
                        }
                    } else {
                        metaInfo.setSettingsVersion(
                            "shortvideo_settings_com.ss.android.ugc.detail.setting.SmallVideoAppSettings",
                            VERSION
                        )
                    }
                } catch (e: Throwable) {
                    // If the mode check throws, the version is recorded only when data was loaded,
                    // and the error is reported through iEnsure.
                    if (settingsData != null) {
                        metaInfo.setSettingsVersion(
                            "shortvideo_settings_com.ss.android.ugc.detail.setting.SmallVideoAppSettings",
                            VERSION
                        )
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (metaInfo.needUpdate(
                    "shortvideo_settings_com.ss.android.ugc.detail.setting.SmallVideoAppSettings",
                    ""
                )
            ) {
                settingsData = StringLogUtils.getLocalSettings("")
            } else {
                try {
                    val usOneSp = ExposedManager.isUseOneSpForAppSettingsStatic()
                    // The copy from LocalCache runs at most once, because the migration is marked
                    // done right after it.
                    if (settingsData == null && usOneSp && !metaInfo.isOneSpMigrateDone(
                            "shortvideo_settings_com.ss.android.ugc.detail.setting.SmallVideoAppSettings"
                        )
                    ) {
                        settingsData =
                            LocalCache.getInstance(GlobalConfig.getContext())
                                .getLocalSettingsData("")
                        metaInfo.setOneSpMigrateDone("shortvideo_settings_com.ss.android.ugc.detail.setting.SmallVideoAppSettings")
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        val storage = mStorage
        // Without storage, the data is dropped; neither the value nor the storage token is
        // updated.
        if (settingsData != null && storage != null) {
            val json = settingsData.getAppSettings()
            if (json != null) {
                if (json.has("tt_small_video_lynx_config")) {
                    storage.putString(
                        "tt_small_video_lynx_config",
                        json.optString("tt_small_video_lynx_config")
                    )
                    // Removing the parsed entry makes the next getter call re-parse the string
                    // just stored. If the entry stayed, callers would keep the old object.
                    mCachedSettings.remove("tt_small_video_lynx_config")
                }
            }
            // The storage token is updated whenever data and storage are present, even if the JSON
            // lacks this key.
            StringLogUtils.updateStorageToken(
                storage,
                settingsData,
                metaInfo,
                "shortvideo_settings_com.ss.android.ugc.detail.setting.SmallVideoAppSettings"
            )
        }
    }

    override fun getSmallVideoLynxConfig(): SmallVideoLynxConfig {
        // Each read is marked as exposed. When ExposedManager asks for reporting, the read is also
        // logged with its key and runtime info through iEnsure.
        mExposedManager.markExposed("tt_small_video_lynx_config")
        if (ExposedManager.needsReporting("tt_small_video_lynx_config") && this.iEnsure != null) {
            val log = StringLogUtils.createSingleEntryMap(
                "settings_key",
                "tt_small_video_lynx_config"
            )
            StringLogUtils.putRuntimeInfo(log, "settings_time", "settings_thread_name")
            iEnsure?.ensureNotReachHere("get settings key = tt_small_video_lynx_config", log)
        }
        var settings: SmallVideoLynxConfig? = null
        // The cached object is returned as-is. The null case still returns a fresh default and
        // reports it.
        if (mCachedSettings.containsKey("tt_small_video_lynx_config")) {
            settings = mCachedSettings["tt_small_video_lynx_config"] as SmallVideoLynxConfig?
            if (settings == null) {
                Objects.requireNonNull(
                    InstanceCache.obtain(
                        SmallVideoLynxConfig.LynxConfigProvider::class.java, mInstanceCreator
                    )
                )
                settings = SmallVideoLynxConfig()
                iEnsure?.ensureNotReachHere("value == null tt_small_video_lynx_config")
            }
        } else {
            val start = System.currentTimeMillis()
            val storage = mStorage
            // Storage is parsed only when it holds the key. A missing key or missing storage
            // yields a default SmallVideoLynxConfig.
            if (storage != null && storage.contains("tt_small_video_lynx_config")) {
                val value = storage.getString("tt_small_video_lynx_config")
                val config = InstanceCache.obtain(
                    SmallVideoLynxConfig.LynxConfigConverter::class.java, mInstanceCreator
                )
                // A parse failure falls back to a default object and reports the raw value with
                // the exception. The default is cached like a parsed value.
                try {
                    settings = config.to(value)
                } catch (e: Exception) {
                    Objects.requireNonNull(
                        InstanceCache.obtain(
                            SmallVideoLynxConfig.LynxConfigProvider::class.java, mInstanceCreator
                        )
                    )
                    settings = SmallVideoLynxConfig()
                    iEnsure?.let {
                        StringLogUtils.ensureUnreachable("gson from json error", value, it, e)
                    }
                    e.printStackTrace()
                }
            } else {
                Objects.requireNonNull(
                    InstanceCache.obtain(
                        SmallVideoLynxConfig.LynxConfigProvider::class.java, mInstanceCreator
                    )
                )
                settings = SmallVideoLynxConfig()
            }
            // Whichever object was produced is cached, so storage is parsed at most once between
            // updates. The elapsed time since start is reported for the key.
            mCachedSettings["tt_small_video_lynx_config"] = settings
            SettingsXMonitor.monitorDuration(
                "tt_small_video_lynx_config",
                0,
                1,
                start
            )
        }
        return settings!!
    }

    companion object {
        private const val VERSION = 1045507247
        private val GSON = Gson()
    }

    private val mExposedManager: ExposedManager
    private var iEnsure: IEnsure?

    init {
        // Both collaborators are taken from process-wide instances at construction time.
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
        iEnsure = IEnsureWrapper.getInstance()
    }
}
