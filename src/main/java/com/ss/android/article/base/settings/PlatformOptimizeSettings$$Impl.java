/*
 * Implements PlatformOptimizeSettings with persistent Storage and an in-memory cache for the
 * single key tt_platform_optimize_config. The getter marks the key exposed and may report the
 * read. It then returns a cached PlatformOptimizeConfig, or parses the stored JSON string with
 * Gson, or falls back to the default built from PlatformOptimizeConfigProvider.
 * updateSettings(SettingsData) writes new values to Storage and drops the cached object, so the
 * next read parses again. When it is called with null data, a stored version number and MetaInfo
 * flags decide whether local settings are loaded first.
 */
package com.ss.android.article.base.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCache;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.platform.settings.PlatformOptimizeConfigProvider;
import app.platform.settings.PlatformOptimizeConfig;
import app.util2.StringLogUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class PlatformOptimizeSettings$$Impl implements PlatformOptimizeSettings {
    private Storage mStorage;
    private ExposedManager mExposedManager;
    private IEnsure iEnsure;

    /**
     * Compared with the version MetaInfo holds for this settings class; a mismatch makes
     * updateSettings(null) load local settings and record this value.
     */
    private static final int VERSION = -1249314825;
    private static final Gson GSON = new Gson();
    private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<String, Object>();
    private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<String, Object>();
    /**
     * Parsed configs keyed by settings key; updateSettings removes an entry whenever it stores a
     * new string for that key.
     */
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<String, Object>();

    /**
     * Lets InstanceCache build the provider that supplies default configs; any other requested
     * class yields null.
     */
    private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> T create(Class<T> cls) {
            if (cls == PlatformOptimizeConfigProvider.class) {
                return (T) new PlatformOptimizeConfigProvider();
            }
            return null;
        }
    };

    /**
     * Storage may be null; the getter then falls back to the provider default, and updateSettings
     * returns before writing anything.
     */
    public PlatformOptimizeSettings$$Impl(Storage storage) {
        mStorage = storage;
        mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
        iEnsure = IEnsureWrapper.getInstance();
    }

    @Nullable
    @Override
    public PlatformOptimizeConfig getTouchDelegateHelperConfig() {
        mExposedManager.markExposed("tt_platform_optimize_config");
        // The read is reported through IEnsure, with the key and runtime info, only when
        // ExposedManager says this key needs reporting.
        if (ExposedManager.needsReporting("tt_platform_optimize_config")
                && (iEnsure != null)) {
            final HashMap<String, String> info = StringLogUtils.createSingleEntryMap("settings_key", "tt_platform_optimize_config");
            StringLogUtils.putRuntimeInfo(info, "settings_time", "settings_thread_name");
            iEnsure.ensureNotReachHere("get settings key = tt_platform_optimize_config", info);
        }


        PlatformOptimizeConfig value = null;



        // ConcurrentHashMap never stores null, so a null here means the entry was removed between
        // containsKey and get, for example by a concurrent updateSettings; the default is used for
        // that call.
        if (mCachedSettings.containsKey("tt_platform_optimize_config")) {
            value = (PlatformOptimizeConfig) mCachedSettings.get("tt_platform_optimize_config");
            if (value == null) {
                value = InstanceCache.obtain(PlatformOptimizeConfigProvider.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null tt_platform_optimize_config");
                }
            }
        } else {

            if (mStorage != null && mStorage.contains("tt_platform_optimize_config")) {
                String oriValue = mStorage.getString("tt_platform_optimize_config");
                try {
                    // TypeToken gives Gson the full target type. If parsing throws, for example on
                    // malformed JSON, the default is used and reported with the raw string, and
                    // that default is then cached, so the bad string is not parsed again until
                    // updateSettings replaces it.
                    Type type = new TypeToken<PlatformOptimizeConfig>(){}.getType();
                    value = GSON.fromJson(oriValue, type);
                } catch (Exception e) {
                    value = InstanceCache.obtain(PlatformOptimizeConfigProvider.class, mInstanceCreator).create();
                    if (iEnsure != null) {
                        StringLogUtils.ensureUnreachable("gson from json error", oriValue, iEnsure, e);
                    }
                    e.printStackTrace();
                }
            } else {
                // No stored value, so the provider default is used; the next block caches it if it
                // is non-null.
                value = InstanceCache.obtain(PlatformOptimizeConfigProvider.class, mInstanceCreator).create();
            }

            // Only a non-null result is cached; a null is replaced by the default without caching
            // it, so the next call reads Storage again.
            if (value != null) {
                mCachedSettings.put("tt_platform_optimize_config", value);
            } else {
                value = InstanceCache.obtain(PlatformOptimizeConfigProvider.class, mInstanceCreator).create();
                if (iEnsure != null) {
                    iEnsure.ensureNotReachHere("value == null key = tt_platform_optimize_config");
                }
            }

        }



        return value;
    }

    /**
     * With non-null data, copies the config string into Storage and invalidates the cache. With
     * null data, it first tries to recover data from local settings according to the version and
     * migration checks.
     */
    @Override
    public void updateSettings(SettingsData data) {
        MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
        // data == null means we are initializing, check if settings of {@link MetaInfo}
        // version is up to time.
        if (data == null) {
            // data == null 表示调用者是主动从Storage中读取配置数据
            // MetaInfo 中存储的配置类版本版本与当前版本是否一致
            if (VERSION != metaInfo.getSettingsVersion("platform_optimize_settings" + "_" + "com.ss.android.article.base.settings.PlatformOptimizeSettings")) {
                // 如果版本不一致，尝试从target文件获取完整的配置信息，
                data = StringLogUtils.getLocalSettings("");
                // With one-SP storage on, the version is recorded only once data was actually
                // found, so an empty result is retried on a later call.
                try {
                    if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
                        if (data != null) {
                            metaInfo.setSettingsVersion("platform_optimize_settings" + "_" + "com.ss.android.article.base.settings.PlatformOptimizeSettings", VERSION);
                        }
                    } else {
                        // isUseOneSpForAppSettingsStatic 为false 时，版本号总是写入，不检测数据是否获取成功
                        metaInfo.setSettingsVersion("platform_optimize_settings" + "_" + "com.ss.android.article.base.settings.PlatformOptimizeSettings", VERSION);
                    }
                } catch (Throwable throwable) {
                    // 捕获异常，已获取到数据时仍更新版本号
                    if (data != null) {
                        metaInfo.setSettingsVersion("platform_optimize_settings" + "_" + "com.ss.android.article.base.settings.PlatformOptimizeSettings", VERSION);
                    }
                    if (iEnsure != null) {
                        iEnsure.ensureNotReachHere(
                                throwable, "isUseOneSpForAppSettingsStatic error");
                    }
                }
            } else {
                // MetaInfo 中存储的配置类版本号与当前版本相一致
                if (metaInfo.needUpdate("platform_optimize_settings" + "_" + "com.ss.android.article.base.settings.PlatformOptimizeSettings", "")) {
                    // The version matches, but MetaInfo still asks for an update, so local
                    // settings are loaded again.
                    data = StringLogUtils.getLocalSettings("");
                } else {
                    try {
                        // data is null on this path. This runs the one-time move of data into the
                        // single-SP store, and marks it done only after loading succeeds; if
                        // loading throws, the flag stays unset and the move is tried again later.
                        if (data == null && ExposedManager.isUseOneSpForAppSettingsStatic()
                                && !metaInfo.isOneSpMigrateDone("platform_optimize_settings" + "_" + "com.ss.android.article.base.settings.PlatformOptimizeSettings")) {
                            data =
                                    LocalCache.getInstance(GlobalConfig.getContext())
                                            .getLocalSettingsData("");
                            metaInfo.setOneSpMigrateDone("platform_optimize_settings" + "_" + "com.ss.android.article.base.settings.PlatformOptimizeSettings");
                        }
                    } catch (Throwable throwable) {
                        if (iEnsure != null) {
                            iEnsure.ensureNotReachHere(
                                    throwable, "isUseOneSpForAppSettingsStatic error");
                        }

                    }
                }
            }
        }
        // Without data or Storage nothing is written, and the storage token below is not updated
        // either.
        if (data == null || mStorage == null) return;
        JSONObject jsonObject = data.getAppSettings();
        // 更新每一个字段
        if (jsonObject != null) {
            // Only a key that is present overwrites Storage; an absent key keeps the old string
            // and its cached object. optString stores the value's string form, so a nested JSON
            // object is saved as its JSON text, ready for the getter's Gson parse.
            if (jsonObject != null && jsonObject.has("tt_platform_optimize_config")) {
                String data_tt_platform_optimize_config = jsonObject.optString("tt_platform_optimize_config");
                mStorage.putString("tt_platform_optimize_config", data_tt_platform_optimize_config);
                // Removing the cached entry forces the next getter call to parse the new string.
                mCachedSettings.remove("tt_platform_optimize_config");
            }
        }
        // Runs after the field updates, passing this data and MetaInfo on under the same settings
        // id used for the version checks.
        StringLogUtils.updateStorageToken(mStorage, data, metaInfo,"platform_optimize_settings" + "_" + "com.ss.android.article.base.settings.PlatformOptimizeSettings");
    }

    /**
     * The no-argument overload does nothing here; only the data-taking overload changes state.
     */
    @Override
    public void updateSettings() {
    }
}
