/*
 * Implements ILogSetting with a cache map that the no-argument updateSettings clears, while
 * updateSettings(SettingsData) does nothing. needCacheNodes returns the same two-element integer
 * list whatever string it is given.
 */
package com.bytedance.tlog.config;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import lib.platform.settings.core.guard.ReadyGuard;
import tlog.config.LogCheckConfig;
import tlog.config.LogConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ILogSetting$$ImplX implements ILogSetting {
	private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();
	public static List<Integer> needCacheNodes(java.lang.String str) {
		ArrayList<Integer> keys = new ArrayList<>();
		keys.add(Integer.valueOf(-142886244));
		keys.add(Integer.valueOf(-1233817939));
		return keys;
	}

	@Nullable
	@Override
	public  LogCheckConfig getLogCheckConfig() {
		// The readiness check runs before anything else in the getter.
		ReadyGuard.check();
		throw null;
	}

	@Nullable
	@Override
	public  LogConfig getLogConfig() {
		ReadyGuard.check();
		throw null;
	}

	@Override
	public void updateSettings() {
		mCachedSettings.clear();
	}

	@Override
	public void updateSettings(SettingsData s) {
	}
}
