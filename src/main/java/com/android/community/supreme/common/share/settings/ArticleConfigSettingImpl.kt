/*
 * Backs ArticleConfigSetting with a Storage plus an in-memory cache. getShareConfig reads the
 * sc_article_config string from storage, converts it to a ShareConfig and caches the result when
 * it is non-null. updateSettings writes new data into storage and evicts the cached entry so the
 * next read parses again. When no data is passed, MetaInfo's per-key version and flags decide
 * whether local settings are loaded instead. Each read also marks the key as exposed and may
 * report the access through IEnsure.
 */
package com.android.community.supreme.common.share.settings

import app.share.config.ShareConfig
import app.share.config.ShareConfigConverter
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

/**
 * mStorage may be null, in which case reads return null and updates are not persisted.
 */
open class `ArticleConfigSetting$$Impl`(private var mStorage: Storage?) : ArticleConfigSetting {

    private val mStickySettings = ConcurrentHashMap<String, Any>()
    private val mTransientSettings = ConcurrentHashMap<String, Any>()
    /**
     * Holds parsed ShareConfig values by key; getShareConfig adds entries after a successful read,
     * and updateSettings removes them when storage is rewritten.
     */
    private val mCachedSettings = ConcurrentHashMap<String, Any>()
    /**
     * Factory handed to InstanceCache; it builds only ShareConfigConverter and returns null for
     * any other class.
     */
    private val mInstanceCreator = object : InstanceCreator {
        override fun <T> create(c: Class<T>): T? {
            if (c == ShareConfigConverter::class.java) {
                return ShareConfigConverter() as T?
            }
            return null
        }
    }

    private val mExposedManager: ExposedManager?
    private val iEnsure: IEnsure?
    override fun getShareConfig(): ShareConfig? {
        // Every read records exposure, and when ExposedManager asks for reporting, the access is
        // passed to IEnsure with key, time and thread name.
        mExposedManager!!.markExposed("sc_article_config")
        if (ExposedManager.needsReporting("sc_article_config")) {
            if (iEnsure != null) {
                val map = StringLogUtils.newHashMap("settings_key", "sc_article_config")
                StringLogUtils.putTimeAndThreadName(map, "settings_time", "settings_thread_name")
                iEnsure.ensureNotReachHere("get settings key = sc_article_config", map)
            }
        }
        var value: ShareConfig? = null
        // A cached value wins over storage; only non-null values are cached, so a missing or
        // unconvertible value is read from storage again on each call.
        if (mCachedSettings.containsKey("sc_article_config")) {
            value = mCachedSettings["sc_article_config"] as ShareConfig?
        } else {
            if (mStorage != null && mStorage!!.contains("sc_article_config")) {
                val json = mStorage!!.getString("sc_article_config")
                // InstanceCache.obtain supplies the ShareConfigConverter, with mInstanceCreator as
                // its factory.
                value = InstanceCache.obtain(ShareConfigConverter::class.java, mInstanceCreator).to(json)
            }
            if (value != null) {
                mCachedSettings["sc_article_config"] = value
            }
        }
        return value
    }

    /**
     * A non-null json is applied directly; with null, MetaInfo state picks a local source or none.
     */
    override fun updateSettings(json: SettingsData?) {
        var json = json
        val metaInfo = MetaInfo.getInstance(GlobalConfig.getContext())
        if (json == null) {
            // When the recorded version for this key differs from VERSION, local settings are
            // reloaded and VERSION is recorded; in one-SP mode it is recorded only if local data
            // was found.
            if (VERSION != metaInfo.getSettingsVersion("sc_article_config_com.android.community.supreme.common.share.settings.ArticleConfigSetting")) {
                json = StringLogUtils.getLocalSettings("")
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (json != null) {
                            metaInfo.setSettingsVersion("sc_article_config_com.android.community.supreme.common.share.settings.ArticleConfigSetting", VERSION)
                        }
                    } else {
                        metaInfo.setSettingsVersion("sc_article_config_com.android.community.supreme.common.share.settings.ArticleConfigSetting", VERSION)
                    }
                } catch (e: Throwable) {
                    // If the mode check throws, VERSION is still recorded when local data exists,
                    // and the error is reported.
                    if (json != null) {
                        metaInfo.setSettingsVersion("sc_article_config_com.android.community.supreme.common.share.settings.ArticleConfigSetting", VERSION)
                    }
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            } else if (metaInfo.needUpdate("sc_article_config_com.android.community.supreme.common.share.settings.ArticleConfigSetting", "")) {
                json = StringLogUtils.getLocalSettings("")
            } else {
                try {
                    // Otherwise, in one-SP mode, LocalCache data is read once and the migration
                    // marked done, so later null calls skip this step.
                    if (json == null && ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (!metaInfo.isOneSpMigrateDone("sc_article_config_com.android.community.supreme.common.share.settings.ArticleConfigSetting")) {
                            json = LocalCache.getInstance(GlobalConfig.getContext()).getLocalSettingsData("")
                            metaInfo.setOneSpMigrateDone("sc_article_config_com.android.community.supreme.common.share.settings.ArticleConfigSetting")
                        }
                    }
                } catch (e: Throwable) {
                    iEnsure?.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error")
                }
            }
        }
        // With no storage nothing is persisted, even when json carries data.
        if (json != null && mStorage != null) {
            val appSettings = json.appSettings
            // Only a payload containing the key overwrites storage; dropping the cached value
            // makes the next getShareConfig parse the new string.
            if (appSettings != null && appSettings.has("sc_article_config")) {
                mStorage!!.putString("sc_article_config", appSettings.optString("sc_article_config"))
                mCachedSettings.remove("sc_article_config")
            }
            // The storage token is updated whenever json and storage exist, even if the payload
            // lacked this key.
            StringLogUtils.updateStorageToken(mStorage!!, json, metaInfo, "sc_article_config_com.android.community.supreme.common.share.settings.ArticleConfigSetting")
        }
    }

    /**
     * Overload without arguments; it has no effect.
     */
    fun updateSettings() {}

    companion object {
        private val GSON = Gson()
        /**
         * Compared with, and written as, this key's settings version in MetaInfo by
         * updateSettings.
         */
        private const val VERSION = 2073970810
    }

    init {
        // Resolved once at construction; getShareConfig dereferences mExposedManager with !!, so
        // it relies on this being non-null.
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext())
        iEnsure = IEnsureWrapper.getInstance()
    }
}
