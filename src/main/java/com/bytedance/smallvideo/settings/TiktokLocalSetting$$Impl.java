/*
 * Backs TiktokLocalSetting with a Storage handed in at construction and maps each getter and
 * setter pair to one fixed string key. Every getter checks that the storage exists and holds the
 * key before reading the typed value. Otherwise it returns the default declared on the interface:
 * 1 for last_success_channel, true for open_voice_comment, "{}" for short_video_tt_cover_info, and
 * 0 or false for the rest. Every setter writes one key and then calls apply. Methods share only
 * the storage and its key names, so they may be called in any order.
 */
package com.bytedance.smallvideo.settings;

import com.bytedance.news.common.settings.api.Storage;
import com.bytedance.news.common.settings.internal.InstanceCreator;
import com.google.gson.Gson;

import java.util.concurrent.ConcurrentHashMap;

public class TiktokLocalSetting$$Impl implements TiktokLocalSetting {

    private static final Gson GSON = new Gson();

    private final ConcurrentHashMap<String, Object> mCachedSettings = new ConcurrentHashMap<>();

    private Storage mStorage;

     private final InstanceCreator mInstanceCreator = new InstanceCreator() {
        @Override
        public <T> T create(Class<T> tClass) {
            return null;
        }
     };

    /**
     * The storage may be null, and every accessor tests for that. With a null storage, getters
     * return their defaults and setters do nothing.
     */
    public TiktokLocalSetting$$Impl(Storage storage) {
        mStorage = storage;
    }
    @Override
    public int getGoShortVideoCount() {
        // The contains test makes an absent key return the declared default 0 rather than whatever
        // Storage.getInt gives for a missing key. A stored 0 and a missing key therefore read the
        // same.
        if(mStorage != null && mStorage.contains("go_short_video_count")) {
            return mStorage.getInt("go_short_video_count");
        }
        return 0;
    }
    @Override
    public boolean getIsInHotsoonDetail() {
        if(mStorage != null && mStorage.contains("is_in_hotsoon_detail")) {
            return mStorage.getBoolean("is_in_hotsoon_detail");
        }
        return false;
    }
    @Override
    public boolean getIsTiktokPublishedFromTop() {
        if(mStorage != null && mStorage.contains("is_tiktok_published_from_top")) {
            return mStorage.getBoolean("is_tiktok_published_from_top");
        }
        return false;
    }
    @Override
    public long getLastMonitorTime() {
        if(mStorage != null && mStorage.contains("last_short_video_monitor_time")) {
            return mStorage.getLong("last_short_video_monitor_time");
        }
        return 0L;
    }
    @Override
    public int getLastShareChannel() {
        // The default is 1 to match defaultInt = 1 on the interface getter, so with no stored
        // channel callers see 1, not 0.
        if(mStorage != null && mStorage.contains("last_success_channel")) {
            return mStorage.getInt("last_success_channel");
        }
        return 1;
    }
    @Override
    public boolean getShortVideoFailFlag() {
        if(mStorage != null && mStorage.contains("short_video_fail_flag")) {
            return mStorage.getBoolean("short_video_fail_flag");
        }
        return false;
    }
    @Override
    public String getShortVideoTtCoverInfo() {
        // An unset cover info yields the two-character string "{}", the text of an empty JSON
        // object, rather than null.
        if(mStorage != null && mStorage.contains("short_video_tt_cover_info")) {
            return mStorage.getString("short_video_tt_cover_info");
        }
        return "{}";
    }
    @Override
    public long getTotalShortVideoTime() {
        // The key is end_short_video_time even though the method speaks of total time.
        // setTotalShortVideoTime writes the same key, so changing it in one place would split
        // reads from writes.
        if(mStorage != null && mStorage.contains("end_short_video_time")) {
            return mStorage.getLong("end_short_video_time");
        }
        return 0L;
    }
    @Override
    public boolean isOpenLocalTestPanel() {
        if(mStorage != null && mStorage.contains("open_local_test_panel")) {
            return mStorage.getBoolean("open_local_test_panel");
        }
        return false;
    }
    @Override
    public boolean isOpenVideoDebugPanel() {
        if(mStorage != null && mStorage.contains("open_video_debug_panel")) {
            return mStorage.getBoolean("open_video_debug_panel");
        }
        return false;
    }
    @Override
    public boolean isOpenedVoiceComment() {
        // This is the only getter here whose default is true, so voice comment counts as open
        // until false is stored.
        if(mStorage != null && mStorage.contains("open_voice_comment")) {
            return mStorage.getBoolean("open_voice_comment");
        }
        return true;
    }
    @Override
    public void setGoShortVideoCount(int goShortVideoCount) {
        // Without storage the value is dropped silently. Otherwise the put is followed at once by
        // apply, so each setter finishes its own write without relying on a later call.
        if (mStorage != null) {
           mStorage.putInt("go_short_video_count", goShortVideoCount);
           mStorage.apply();
        }
    }
    @Override
    public void setIsInHotsoonDetail(boolean isInHotsoonDetail) {
        if (mStorage != null) {
           mStorage.putBoolean("is_in_hotsoon_detail", isInHotsoonDetail);
           mStorage.apply();
        }
    }
    @Override
    public void setIsTiktokPublishedFromTop(boolean isFromTop) {
        if (mStorage != null) {
           mStorage.putBoolean("is_tiktok_published_from_top", isFromTop);
           mStorage.apply();
        }
    }
    @Override
    public void setLastMonitorTime(long value) {
        // The time is stored as given, and nothing checks its unit or range. getLastMonitorTime
        // returns 0 until this has been called once.
        if (mStorage != null) {
           mStorage.putLong("last_short_video_monitor_time", value);
           mStorage.apply();
        }
    }
    @Override
    public void setLastShareChannel(int value) {
        if (mStorage != null) {
           mStorage.putInt("last_success_channel", value);
           mStorage.apply();
        }
    }
    @Override
    public void setOpenLocalTestPanel(boolean value) {
        if (mStorage != null) {
           mStorage.putBoolean("open_local_test_panel", value);
           mStorage.apply();
        }
    }
    @Override
    public void setOpenVideoDebugPanel(boolean value) {
        if (mStorage != null) {
           mStorage.putBoolean("open_video_debug_panel", value);
           mStorage.apply();
        }
    }
    @Override
    public void setOpenVoiceComment(boolean value) {
        if (mStorage != null) {
           mStorage.putBoolean("open_voice_comment", value);
           mStorage.apply();
        }
    }
    @Override
    public void setShortVideoFailFlag(boolean value) {
        if (mStorage != null) {
           mStorage.putBoolean("short_video_fail_flag", value);
           mStorage.apply();
        }
    }
    @Override
    public void setShortVideoTtCoverInfo(String value) {
        // Any string is stored as is, with no JSON check, so getShortVideoTtCoverInfo returns
        // exactly what was last written here.
        if (mStorage != null) {
           mStorage.putString("short_video_tt_cover_info", value);
           mStorage.apply();
        }
    }
    @Override
    public void setTotalShortVideoTime(long value) {
        // This writes end_short_video_time, the same key getTotalShortVideoTime reads.
        if (mStorage != null) {
           mStorage.putLong("end_short_video_time", value);
           mStorage.apply();
        }
    }
}
