/*
 * Declares a fixed set of locally stored short-video settings as paired getters and setters, with
 * annotations binding each pair to one string key. Every method carries the same annotation twice:
 * once from the news settings api package and once from the platform settingsx package. Both
 * copies give the same key and default, so code driven by either annotation set reads the same
 * name and falls back to the same value. The Storage-backed class returns exactly these defaults
 * when a key is absent.
 */
package com.bytedance.smallvideo.settings;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;
import com.bytedance.news.common.settings.api.annotation.LocalSettingGetter;
import com.bytedance.news.common.settings.api.annotation.LocalSettingSetter;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;

@Settings(storageKey = "tiktok_local_setting")
@SettingsX
public interface TiktokLocalSetting extends ILocalSettings {
    /**
     * defaultInt is 1, not 0, so an unset share channel reads as 1. The Storage-backed getter
     * hard-codes the same 1, so change both together.
     */
    @LocalSettingGetter(key = "last_success_channel", defaultInt = 1)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "last_success_channel", defaultInt = 1)
    int getLastShareChannel();

    /**
     * Only the key string links a setter to its getter, so a typo here would make the setter write
     * a value the getter never reads.
     */
    @LocalSettingSetter(key = "last_success_channel")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "last_success_channel")
    void setLastShareChannel(int value);

    /**
     * This is the one getter here whose default is true.
     */
    @LocalSettingGetter(key = "open_voice_comment", defaultBoolean = true)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "open_voice_comment", defaultBoolean = true)
    boolean isOpenedVoiceComment();

    @LocalSettingSetter(key = "open_voice_comment")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "open_voice_comment")
    void setOpenVoiceComment(boolean value);

    @LocalSettingGetter(key = "go_short_video_count", defaultInt = 0)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "go_short_video_count", defaultInt = 0)
    int getGoShortVideoCount();

    @LocalSettingSetter(key = "go_short_video_count")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "go_short_video_count")
    void setGoShortVideoCount(int value);

    /**
     * The stored name is the key end_short_video_time, not the method name. Renaming the method
     * keeps stored values, but changing the key leaves earlier values unread.
     */
    @LocalSettingGetter(key = "end_short_video_time", defaultLong = 0)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "end_short_video_time", defaultLong = 0)
    long getTotalShortVideoTime();

    @LocalSettingSetter(key = "end_short_video_time")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "end_short_video_time")
    void setTotalShortVideoTime(long value);

    /**
     * defaultLong = 0 means a monitor time that was never recorded reads as 0.
     */
    @LocalSettingGetter(key = "last_short_video_monitor_time", defaultLong = 0)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "last_short_video_monitor_time", defaultLong = 0)
    long getLastMonitorTime();

    @LocalSettingSetter(key = "last_short_video_monitor_time")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "last_short_video_monitor_time")
    void setLastMonitorTime(long value);

    @LocalSettingGetter(key = "is_in_hotsoon_detail", defaultBoolean = false)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "is_in_hotsoon_detail", defaultBoolean = false)
    boolean getIsInHotsoonDetail();

    @LocalSettingSetter(key = "is_in_hotsoon_detail")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "is_in_hotsoon_detail")
    void setIsInHotsoonDetail(boolean value);
    //是否debug页显示视频灰色浮层
    @LocalSettingGetter(key = "open_video_debug_panel" , defaultBoolean = false)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "open_video_debug_panel" , defaultBoolean = false)
    boolean isOpenVideoDebugPanel();
    /**
     * This setter pairs with the getter above only through the key open_video_debug_panel.
     */
    @LocalSettingSetter(key = "open_video_debug_panel")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "open_video_debug_panel")
    void setOpenVideoDebugPanel(boolean value);

    @LocalSettingGetter(key = "is_tiktok_published_from_top", defaultBoolean = false)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "is_tiktok_published_from_top", defaultBoolean = false)
    boolean getIsTiktokPublishedFromTop();

    /**
     * The parameter is named isFromTop where every other setter here says value. Only the key
     * matters to the implementations.
     */
    @LocalSettingSetter(key = "is_tiktok_published_from_top")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "is_tiktok_published_from_top")
    void setIsTiktokPublishedFromTop(boolean isFromTop);

    @LocalSettingGetter(key = "short_video_fail_flag" , defaultBoolean = false)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "short_video_fail_flag" , defaultBoolean = false)
    boolean getShortVideoFailFlag();
    @LocalSettingSetter(key = "short_video_fail_flag")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "short_video_fail_flag")
    void setShortVideoFailFlag(boolean value);

    /**
     * defaultString "{}" makes an unset cover info read as empty JSON object text rather than
     * null.
     */
    @LocalSettingGetter(key = "short_video_tt_cover_info" , defaultString = "{}")
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "short_video_tt_cover_info" , defaultString = "{}")
    String getShortVideoTtCoverInfo();
    @LocalSettingSetter(key = "short_video_tt_cover_info")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "short_video_tt_cover_info")
    void setShortVideoTtCoverInfo(String value);

    /**
     * open_local_test_panel is a separate key from open_video_debug_panel, and each has its own
     * false default.
     */
    @LocalSettingGetter(key = "open_local_test_panel" , defaultBoolean = false)
    @com.bytedance.platform.settingsx.annotation.LocalSettingGetter(key = "open_local_test_panel" , defaultBoolean = false)
    boolean isOpenLocalTestPanel();
    /**
     * Writing true here is the only way to make isOpenLocalTestPanel return true, since its
     * default is false.
     */
    @LocalSettingSetter(key = "open_local_test_panel")
    @com.bytedance.platform.settingsx.annotation.LocalSettingSetter(key = "open_local_test_panel")
    void setOpenLocalTestPanel(boolean value);

}
