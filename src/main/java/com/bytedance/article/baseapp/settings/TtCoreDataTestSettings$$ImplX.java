/*
 * Second implementation of TtCoreDataTestSettings that keeps only a cache map:
 * updateSettings(SettingsData) ignores its argument, and the no-arg updateSettings clears the
 * cache.
 */
package com.bytedance.article.baseapp.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;

import d.c.f.a.b.delayconfig.FeedDelayConfig;
import lib.platform.settings.core.guard.ReadyGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TtCoreDataTestSettings$$ImplX implements TtCoreDataTestSettings {

	private final ConcurrentHashMap<String , Object> mCachedSettings = new ConcurrentHashMap<String,
      Object>();

	/**
	 * Ignores the key and returns a new one-element list on each call.
	 */
	public static List<Integer> needCacheNodes(String key) {
		List<Integer> tiems = new ArrayList<Integer>();
		tiems.add(928352904);
		return tiems;
	}

	@Override
	@Nullable
	public FeedDelayConfig getTtCoreDataTest() {
		// Waits on ReadyGuard before anything else in the getter.
		ReadyGuard.ensureReady();
		throw null;
	}

    @Override
    public void updateSettings(SettingsData data) {

    }

	@Override
    public void updateSettings() {
     // Clears the cache that this implementation holds.
     mCachedSettings.clear();
    }

}
