/*
 * Implements SmallVideoFeedSettings with getters that never return a value; its only instance
 * state is a cache map that updateSettings() clears and nothing in this class fills.
 * needCacheNodes is a static helper that reads no instance state.
 */
package com.bytedance.smallvideo.feed.settings;

import androidx.annotation.Nullable;

import com.bytedance.news.common.settings.api.SettingsData;
import app.feed.settings.ShortVideoMemoryControl;
import app.feed.settings.TikTokDynamicCoverFeedConfig;
import app.feed.settings.TiktokDynamicCoverConfig;
import app.feed.settings.TiktokTabPublisherConfigModel;
import lib.platform.settings.core.guard.ReadyGuard;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

// Every getter asks the guard for its instance and then fails with a NullPointerException.
public class SmallVideoFeedSettings$$ImplX implements SmallVideoFeedSettings {

    /**
     * Ignores key and returns a new mutable list of the same five integers in fixed order; adding
     * the empty list first leaves it unchanged, so a caller may modify the result without
     * affecting later calls.
     */
    public static List<Integer> needCacheNodes(String key) {
        List<Integer> indexList = new ArrayList<>();
        indexList.addAll(new ArrayList<>());
        indexList.add(1615281518);
        indexList.add(-208667066);
        indexList.add(-1995800629);
        indexList.add(1817233915);
        indexList.add(1560233300);
        return indexList;
    }
    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    @Override
    public String getShortVideoTabUIStyle() {
        ReadyGuard.getInstance();
        throw null;
    }

    @Override
    public String getShortVideoFeedUIStyle() {
        ReadyGuard.getInstance();
        throw null;
    }

    @Override
    @Nullable
    public TiktokTabPublisherConfigModel getTTTabPublisherConfig() {
        ReadyGuard.getInstance();
        throw null;
    }

    @Override
    public void updateSettings() {
        // Clears the cache map; updateSettings(SettingsData) below is empty, so the argument form
        // changes nothing.
        mCachedSettings.clear();
    }

    @Override
    public void updateSettings(SettingsData settings) {

    }

    @Override
    @Nullable
    public ShortVideoMemoryControl getShortVideoMemoryControl() {
        ReadyGuard.getInstance();
        throw null;
    }

    @Override
    @Nullable
    public TiktokDynamicCoverConfig getDynamicCoverConfig() {
        ReadyGuard.getInstance();
        throw null;
    }

    @Override
    @Nullable
    public TikTokDynamicCoverFeedConfig getDynamicCoverFeedConfig() {
        ReadyGuard.getInstance();
        throw null;
    }
}
