/*
 * Stores and serves the two integer minimalism settings through a Storage. Each getter marks its
 * key as exposed, may report the read through iEnsure, then reads mStorage on every call,
 * returning 0 when storage is null or the key is absent. updateSettings(SettingsData) decides
 * which data to apply: the data passed in, or, when it is null, local settings (on a version
 * change or when MetaInfo asks for an update) or a one-time LocalCache migration. It then copies
 * whichever keys are present into storage, so values it writes show up on the next getter call.
 */
package com.bytedance.cynelix.setting;

import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.api.exposed.ExposedManager;
import com.bytedance.news.common.settings.internal.GlobalConfig;
import com.bytedance.news.common.settings.internal.IEnsureWrapper;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.bytedance.news.common.settings.internal.LocalCache;
import com.bytedance.news.common.settings.internal.MetaInfo;
import com.bytedance.services.apm.api.IEnsure;
import com.google.gson.Gson;

import app.util2.StringLogUtils;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MinimalismSettings$$Impl implements MinimalismSettings
{
	private final ConcurrentHashMap<String, Object> mStickySettings = new ConcurrentHashMap();
	private final ConcurrentHashMap<String, Object> mTransientSettings = new ConcurrentHashMap();
	private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();
	private static final Gson GSON = new Gson();
	/**
	 * Same number as the literal that updateSettings compares with the version MetaInfo records
	 * for this module. When they differ, local settings are loaded again and this number is
	 * written back.
	 */
	private static final int VERSION = -1192484021;
	/**
	 * Returns null for every requested class.
	 */
	private final InstanceCreator mInstanceCreator = new InstanceCreator()
	{
		public <T> T create(Class<T> paramAnonymousClass)
		{
			return null;
		}
	};
	private Storage mStorage;
	private ExposedManager mExposedManager;
	private IEnsure iEnsure;

	/**
	 * The storage may be null; every read and write below checks mStorage first, so a null storage
	 * gives defaults and drops updates.
	 */
	public MinimalismSettings$$Impl(Storage paramStorage)
	{
		this.mStorage = paramStorage;
		this.mExposedManager = ExposedManager.getInstance(GlobalConfig.getContext());
		this.iEnsure = IEnsureWrapper.getInstance();
	}
	/**
	 * If storage holds tt_minimalism_docker_filter_num = 3, this returns 3. If storage is null or
	 * lacks the key, it returns 0.
	 */
	public int getMinimalismDockerFilterCount() {
		int localValue = 0;
		// Runs on every call, before the storage check, so the key counts as exposed even when the
		// default is returned.
		this.mExposedManager.markExposed("tt_minimalism_docker_filter_num");
		// Reports only when ExposedManager asks for it and an IEnsure instance exists. The map
		// carries the key plus the runtime fields under the two given names.
		if ((ExposedManager.needsReporting("tt_minimalism_docker_filter_num")) && (this.iEnsure != null))
		{
			HashMap localMap = StringLogUtils.createSingleEntryMap("settings_key", "tt_minimalism_docker_filter_num");
			StringLogUtils.putRuntimeInfo(localMap, "settings_time", "settings_thread_name");
			this.iEnsure.ensureNotReachHere("get settings key = tt_minimalism_docker_filter_num", localMap);
		}
		// The contains check makes a missing key fall through to 0 instead of relying on what
		// getInt does for an absent key.
		if ((this.mStorage != null) && 
				(this.mStorage.contains("tt_minimalism_docker_filter_num"))) {
			localValue = this.mStorage.getInt("tt_minimalism_docker_filter_num");
		}



		return (localValue);
	}


	/**
	 * Same steps as the docker filter getter, for tt_minimalism_settings.
	 */
	public int getMinimalismSettings()
	{
		int localValue = 0;
		this.mExposedManager.markExposed("tt_minimalism_settings");
		if ((ExposedManager.needsReporting("tt_minimalism_settings")) && (this.iEnsure != null))
		{
			HashMap localMap = StringLogUtils.createSingleEntryMap("settings_key", "tt_minimalism_settings");
			StringLogUtils.putRuntimeInfo(localMap, "settings_time", "settings_thread_name");
			this.iEnsure.ensureNotReachHere("get settings key = tt_minimalism_settings", localMap);
		}
		if ((this.mStorage != null) &&
				(this.mStorage.contains("tt_minimalism_settings"))) {
			localValue = this.mStorage.getInt("tt_minimalism_settings");
		}



		return (localValue);
	}



	/**
	 * With non-null data, the whole selection block is skipped and the data is applied as is.
	 */
	public void updateSettings(SettingsData paramSettingsData)
	{

		MetaInfo localMetaInfo = MetaInfo.getInstance(GlobalConfig.getContext());
		if (paramSettingsData == null) {
			// The MetaInfo key is the storageKey, an underscore, then the interface's full name.
			// When the recorded version differs, local settings are read and the version is
			// recorded. In one-SP mode it is recorded only if local data was found, so an empty
			// read is retried on the next call.
			if (-1192484021 != localMetaInfo.getSettingsVersion("module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings"))
			{
				paramSettingsData = StringLogUtils.getLocalSettings("");
				try
				{
					if (!ExposedManager.isUseOneSpForAppSettingsStatic()) {
						localMetaInfo.setSettingsVersion("module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings", -1192484021);
					} else if (paramSettingsData != null) {
						localMetaInfo.setSettingsVersion("module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings", -1192484021);
					}
				}
				catch (Throwable iEnsure)
				{
					// The catch variable is named iEnsure and shadows the field, which is why the
					// report goes through this.iEnsure. The version is still recorded if local
					// data was found.
					if (paramSettingsData != null) {
						localMetaInfo.setSettingsVersion("module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings", -1192484021);
					}
					if (this.iEnsure != null) {
						this.iEnsure.ensureNotReachHere(iEnsure, "isUseOneSpForAppSettingsStatic error");
					}
				}
			}
			else if (localMetaInfo.needUpdate("module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings", "")) {
				// Version matches but MetaInfo reports an update is due: reload local settings
				// without touching the version.
				paramSettingsData = StringLogUtils.getLocalSettings("");
			}
			else
			{
				try
				{
					if (paramSettingsData == null)
					{
						// The migration runs only in one-SP mode and only once.
						// setOneSpMigrateDone after reading LocalCache makes later calls skip this
						// branch.
						boolean bool = ExposedManager.isUseOneSpForAppSettingsStatic();
						if (bool)
						{
							bool = localMetaInfo.isOneSpMigrateDone("module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings");
							if (!bool)
							{
								LocalCache localLocalCache = LocalCache.getInstance(GlobalConfig.getContext());
								paramSettingsData = localLocalCache.getLocalSettingsData("");
								localMetaInfo.setOneSpMigrateDone("module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings");
							}
						}
					}
				}
				catch (Throwable iEnsure)
				{
					if (this.iEnsure != null) {
						this.iEnsure.ensureNotReachHere(iEnsure, "isUseOneSpForAppSettingsStatic error");
					}
				}
			}
		}
		// With no data, or no storage, nothing is written and the token is left as it was.
		if ((paramSettingsData != null) && (this.mStorage != null))
		{
			JSONObject localJSONObject = paramSettingsData.getAppSettings();
			if (localJSONObject != null)
			{
				// Only keys present in the JSON are written; absent ones keep their stored value.
				// For {"tt_minimalism_settings": 5}, 5 is stored and the docker filter count is
				// unchanged. A present but non-numeric value is stored as 0 by optInt.
				if (localJSONObject.has("tt_minimalism_settings")) {
					this.mStorage.putInt("tt_minimalism_settings", localJSONObject.optInt("tt_minimalism_settings"));
				}
				if (localJSONObject.has("tt_minimalism_docker_filter_num")) {
					this.mStorage.putInt("tt_minimalism_docker_filter_num", localJSONObject.optInt("tt_minimalism_docker_filter_num"));
				}

			}
			// Runs whenever data and storage exist, even if getAppSettings returned null.
			StringLogUtils.updateStorageToken(this.mStorage, paramSettingsData, localMetaInfo, "module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings");

		}
	}

	/**
	 * Does nothing here.
	 */
	@Override
	public void updateSettings() {

	}

}
