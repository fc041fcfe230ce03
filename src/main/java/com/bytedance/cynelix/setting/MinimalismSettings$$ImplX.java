/*
 * Implements MinimalismSettings on top of ReadyGuard. Each getter first calls
 * ReadyGuard.ensureReady. updateSettings(SettingsData) ignores its argument, updateSettings() only
 * empties mCachedSettings, and needCacheNodes returns a new empty list whatever from is.
 */
package com.bytedance.cynelix.setting;

import com.bytedance.news.common.settings.api.SettingsData;

import lib.platform.settings.core.guard.ReadyGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class MinimalismSettings$$ImplX
		implements MinimalismSettings {
	private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap();


	public static List<Integer> needCacheNodes(String from) {
		return new ArrayList();
	}

	public int getMinimalismDockerFilterCount() {
		ReadyGuard.ensureReady();
		throw null;
	}

	public int getMinimalismSettings() {
		ReadyGuard.ensureReady();
		throw null;
	}

	public void updateSettings(SettingsData data) {}

	public void updateSettings() {
		this.mCachedSettings.clear();
	}
}
