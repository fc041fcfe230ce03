/*
 * A Storage-backed EmojiSettings that holds one value, tt_ugc_base_config. When updateSettings
 * gets no data, it chooses a source itself: a version mismatch or a needUpdate result reloads
 * local settings through StringLogUtils. Otherwise, in one-SP mode, it migrates once from
 * LocalCache. It then copies the key into storage and updates the storage token. ugcSettings reads
 * the value back, marking it exposed and reporting the access when required.
 */
package com.ss.android.emoji.settings

import com.bytedance.news.common.settings.api.SettingsData
import com.bytedance.news.common.settings.api.Storage
import com.bytedance.news.common.settings.api.exposed.ExposedManager
import com.bytedance.news.common.settings.internal.GlobalConfig
import com.bytedance.news.common.settings.internal.IEnsureWrapper
import com.bytedance.news.common.settings.internal.InstanceCreator
import com.bytedance.news.common.settings.internal.LocalCache
import com.bytedance.news.common.settings.internal.MetaInfo
import com.bytedance.services.apm.api.IEnsure
import com.google.gson.Gson

import app.util2.StringLogUtils

import java.util.concurrent.ConcurrentHashMap

class `EmojiSettings$$Impl`(private var storage: Storage?) : EmojiSettings {

    private val stickySettings = ConcurrentHashMap<String, Any>()
    private val transientSettings = ConcurrentHashMap<String, Any>()
    private val cachedSettings = ConcurrentHashMap<String, Any>()
    private val instanceCreator: InstanceCreator = object : InstanceCreator {
        override fun <T : Any?> create(clazz: Class<T>?): T? {
            return null
        }
    }
    private val exposedManager: ExposedManager =
        ExposedManager.getInstance(GlobalConfig.getContext())
    private val iEnsure: IEnsure? = IEnsureWrapper.getInstance()

    companion object {
        private val GSON = Gson()
        // This is compared with the stored version for this settings key, and a mismatch triggers
        // the reload in updateSettings.
        private const val VERSION = -738963069
    }

    override fun updateSettings(settings: SettingsData?) {
        var settings = settings
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())

        // This branch runs only when no data was passed and the stored version differs from
        // VERSION.
        if (settings == null
                && VERSION != metaInfo.getSettingsVersion("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings")
        ) {
            settings = StringLogUtils.getLocalSettings("")
            try {
                // In one-SP mode the version is recorded only if data loaded, so an empty load
                // keeps the mismatch and the next call retries. Outside that mode the version is
                // recorded either way.
                if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                    if (settings != null) {
                        metaInfo.setSettingsVersion("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings", VERSION)
                    }
                } else {
                    metaInfo.setSettingsVersion("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings", VERSION)
                }
            } catch (t: Throwable) {
                // If the mode check throws, the version is recorded only when data loaded, and the
                // throwable is reported.
                if (settings != null) {
                    metaInfo.setSettingsVersion("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings", VERSION)
                }
                iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
            }
        } else if (settings == null && metaInfo.needUpdate("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings", "")) {
            settings = StringLogUtils.getLocalSettings("")
        } else if (settings == null) {
            try {
                if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                    if (!metaInfo.isOneSpMigrateDone("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings")) {
                        settings = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                        metaInfo.setOneSpMigrateDone("module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings")
                    }
                }
            } catch (t: Throwable) {
                iEnsure?.ensureNotReachHere(t, "isUseOneSpForAppSettingsStatic error")
            }
        }

        val storage = this.storage
        // Nothing is stored when data or storage is null. The key is copied only when appSettings
        // contains it, so a missing key keeps the old stored value. updateStorageToken runs even
        // when appSettings is null.
        if (settings != null && storage != null) {
            val jo = settings.appSettings
            if (jo != null) {
            if (jo.has("tt_ugc_base_config")) {
                storage.putString("tt_ugc_base_config", jo.optString("tt_ugc_base_config"))
            }

            }
            StringLogUtils.updateStorageToken(storage, settings, metaInfo, "module_emoji_app_settings_com.ss.android.emoji.settings.EmojiSettings")
        }
    }

    /**
     * The no-argument overload does nothing in this implementation.
     */
    override fun updateSettings() {
    }

    override val ugcSettings: String
        get() {
            exposedManager.markExposed("tt_ugc_base_config")
            // The read is reported only when needsReporting allows it and an IEnsure instance
            // exists. The report carries the key plus runtime time and thread information.
            if (ExposedManager.needsReporting("tt_ugc_base_config") && iEnsure != null) {
                val data = StringLogUtils.createSingleEntryMap("settings_key", "tt_ugc_base_config")
                StringLogUtils.putRuntimeInfo(data, "settings_time", "settings_thread_name")
                iEnsure.ensureNotReachHere("get settings key = tt_ugc_base_config", data)
            }

            // A missing storage or key, or a null from getString, all yield "", which matches the
            // defaultString declared in EmojiSettings.
            var value: String? = ""
            val storage = this.storage
            if (storage != null && storage.contains("tt_ugc_base_config")) {
                value = storage.getString("tt_ugc_base_config")
            }
            return value ?: ""
        }
}
