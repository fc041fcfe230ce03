/*
 * Serves two log-related settings by reading JSON strings from a Storage, converting them into
 * LogConfig or LogCheckConfig objects and keeping the results in an in-memory cache. Each getter
 * marks its key as exposed and may report the read through IEnsure, then returns the cached object
 * or parses the stored string and times that work with SettingsXMonitor.
 * updateSettings(SettingsData) writes newly delivered strings into the storage and drops the
 * matching cache entries, so the next getter call parses again. When it receives null, it uses
 * MetaInfo to decide whether locally kept settings data should be loaded instead.
 */
package com.bytedance.tlog.config;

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
import com.bytedance.platform.settingsx.monitor.SettingsXMonitor;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import app.util2.StringLogUtils;
import tlog.config.LogCheckConfig;
import tlog.config.LogConfig;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ILogSetting$$Impl implements ILogSetting {

	/**
	 * Compared with the version MetaInfo holds for this model; a mismatch makes
	 * updateSettings(null) load local settings and record this value.
	 */
	private static final int VERSION = -1597680931;
	private static final java.lang.String KEY_LOG_CHECK_SWITCH_CONFIG = "tt_tlog_log_check_switch_config";
	private Storage mStorage;
	private static final Gson GSON = new Gson();
	private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap<>();
	private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap<>();
	/**
	 * Holds parsed objects by settings key; only non-null results are stored, so a missing or
	 * unparsable value is read from storage again on every call.
	 */
	private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
	/**
	 * Builds instances of the two converter classes only; any other class yields null.
	 */
	private final InstanceCreator mInstanceCreator = new InstanceCreator() {
		@Override
		public <T> T create(Class<T> cls) {
			if (cls == LogConfig.LogConfigConverter.class) {
				return (T) new LogConfig.LogConfigConverter();
			}
			if (cls == LogCheckConfig.LogCheckConfigConverter.class) {
				return (T) new LogCheckConfig.LogCheckConfigConverter();
			}
			return null;
		}
	};
	private IEnsure iEnsure;
	private ExposedManager mExposedManager;

	/**
	 * The storage may be null, in which case both getters return null and updateSettings writes
	 * nothing.
	 */
	public ILogSetting$$Impl(final Storage storage) {
		this.mStorage = storage;
		mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
		iEnsure = IEnsureWrapper.getInstance();
	}

	@Nullable
	@Override
	public LogCheckConfig getLogCheckConfig() {
		LogCheckConfig value;
		java.lang.String key = KEY_LOG_CHECK_SWITCH_CONFIG;
		// Exposure is marked on every call, including cache hits, before any cache lookup.
		mExposedManager.markExposed(key);
		if (ExposedManager.needsReporting(key) && iEnsure != null) {
			HashMap callInfo = StringLogUtils.createSingleEntryMap("settings_key", key);
			StringLogUtils.putRuntimeInfo(callInfo, "settings_time", "settings_thread_name");
			iEnsure.ensureNotReachHere("get settings key = " + key, callInfo);
		}
		if (mCachedSettings.containsKey(key)) {
			value = (LogCheckConfig) mCachedSettings.get(key);
		} else {
            long startTime = System.currentTimeMillis();
			if (mStorage != null && mStorage.contains(key)) {
				final java.lang.String json = mStorage.getString(key);
				final LogCheckConfig.LogCheckConfigConverter converter = InstanceCache.obtain(LogCheckConfig.LogCheckConfigConverter.class, mInstanceCreator);
				value = converter.to(json);
			} else {
				value = null;
			}
			if (value != null) {
				mCachedSettings.put(key, value);
			}
            // Duration is recorded only on a cache miss, also when the storage has no entry for
            // the key.
            SettingsXMonitor.monitorDuration(key, 0, 1, startTime);
		}
		return value;
	}

	@Nullable
	@Override
	public LogConfig getLogConfig() {
		LogConfig value;
		// Same steps as getLogCheckConfig, using this key and the LogConfig converter.
		java.lang.String key = "tt_detail_optimize_monitor_config";
		mExposedManager.markExposed(key);
		if (ExposedManager.needsReporting(key) && iEnsure != null) {
			HashMap callInfo = StringLogUtils.createSingleEntryMap("settings_key", key);
			StringLogUtils.putRuntimeInfo(callInfo, "settings_time", "settings_thread_name");
			iEnsure.ensureNotReachHere("get settings key = " + key, callInfo);
		}
		if (mCachedSettings.containsKey(key)) {
			value = (LogConfig) mCachedSettings.get(key);
		} else {
            long startTime = System.currentTimeMillis();
			if (mStorage != null && mStorage.contains(key)) {
				final java.lang.String json = mStorage.getString(key);
				final LogConfig.LogConfigConverter converter = InstanceCache.obtain(LogConfig.LogConfigConverter.class, mInstanceCreator);
				value = converter.to(json);
			} else {
				value = null;
			}
			if (value != null) {
				mCachedSettings.put(key, value);
			}
            SettingsXMonitor.monitorDuration(key, 0, 1, startTime);
		}
		return value;
	}

	@Override
	public void updateSettings(SettingsData s) {
		MetaInfo metaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
		if (s == null) {
			// Version mismatch: load local data and store VERSION; in one-SP mode the version is
			// stored only when data was found, so an empty load is retried on a later call.
			if (VERSION != metaInfo.getSettingsVersion("model_tlog_setting_com.bytedance.tlog.config.ILogSetting")) {
				s = StringLogUtils.getLocalSettings("");
				try {
					if (ExposedManager.isUseOneSpForAppSettingsStatic()) {
						if (s != null) {
							metaInfo.setSettingsVersion("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", VERSION);
						}
					} else {
						metaInfo.setSettingsVersion("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", VERSION);
					}
				} catch (Throwable e) {
					if (s != null) {
						metaInfo.setSettingsVersion("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", VERSION);
					}
					if (iEnsure != null) {
						iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
					}
				}
			} else if (metaInfo.needUpdate("model_tlog_setting_com.bytedance.tlog.config.ILogSetting", "")) {
				s = StringLogUtils.getLocalSettings("");
			} else {
				try {
					// Otherwise a one-time migration runs: in one-SP mode, data is read from
					// LocalCache once and the migration is marked done so later calls skip it.
					if (s == null && ExposedManager.isUseOneSpForAppSettingsStatic() && !metaInfo.isOneSpMigrateDone("model_tlog_setting_com.bytedance.tlog.config.ILogSetting")) {
						LocalCache localCache = LocalCache.getInstance(GlobalConfig.getContext());
						s = localCache.getLocalSettingsData("");
						metaInfo.setOneSpMigrateDone("model_tlog_setting_com.bytedance.tlog.config.ILogSetting");
					}
				} catch (Throwable e) {
					if (iEnsure != null) {
						iEnsure.ensureNotReachHere(e, "isUseOneSpForAppSettingsStatic error");
					}
				}
			}
		}
		// Only keys present in the delivered app settings are written; an absent key keeps its
		// earlier stored string.
		if (s != null && mStorage != null) {
			JSONObject appSettings = s.getAppSettings();
			if (appSettings != null) {
				if (appSettings.has("tt_detail_optimize_monitor_config")) {
					mStorage.putString("tt_detail_optimize_monitor_config", appSettings.optString("tt_detail_optimize_monitor_config"));
					// Removing the cache entry after the write makes the next getLogConfig call
					// parse the new string.
					mCachedSettings.remove("tt_detail_optimize_monitor_config");
				}
				if (appSettings.has("tt_tlog_log_check_switch_config")) {
					mStorage.putString("tt_tlog_log_check_switch_config", appSettings.optString("tt_tlog_log_check_switch_config"));
					mCachedSettings.remove("tt_tlog_log_check_switch_config");
				}
			}
			// Runs after the key writes, and only when data and storage are both present.
			StringLogUtils.updateStorageToken(mStorage, s, metaInfo, "model_tlog_setting_com.bytedance.tlog.config.ILogSetting");
		}
	}

	/**
	 * The no-argument form does nothing in this implementation.
	 */
	@Override
	public void updateSettings() {
	}
}
