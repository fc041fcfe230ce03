/*
 * Declares the minimalism settings contract: two int getters bound to remote keys, a no-argument
 * updateSettings, and a set of single-bit int flags.
 */
package com.bytedance.cynelix.setting;

import com.bytedance.news.common.settings.api.annotation.AbSettingGetter;
import com.bytedance.news.common.settings.api.annotation.ISettings;
import com.bytedance.news.common.settings.api.annotation.Settings;
import com.bytedance.platform.settingsx.annotation.SettingsX;

/**
 * Implementations build their MetaInfo key from this value, for example
 * module_minimalism_setting_com.bytedance.cynelix.setting.MinimalismSettings.
 */
@Settings(
    storageKey = "module_minimalism_setting"
)
@SettingsX
public interface MinimalismSettings extends ISettings {

    /**
     * Each flag below sets a different single bit, so flags can be combined with | and tested with
     * &. For example, MINIMALISM_MAIN_SWITCH | DISABLE_SPLASH_AD is 3.
     */
    int MINIMALISM_MAIN_SWITCH = 0x00000001; //主开关
    int DISABLE_SPLASH_AD = 0x00000002;  //禁用闪屏广告
    int ENABLE_STARTUP_OPT_1 = 0x00000004;
    int ENABLE_STARTUP_OPT_2 = 0x00000008;
    int ENABLE_STARTUP_OPT_3 = 0x08000000;
    int DELAY_INIT_DEVICE_ID = 0x00000010; //延迟DeviceId生成时间
    int SHOW_MINILISM_DIALOG = 0x00008000;  //显示极简模式弹窗

    int ENABLE_SHORT_VIDEO_JSON_OPT = 0x00000400;
    int SHORT_VIDEO_RESOLUTION_OPT = 0x00000100;
    int ENABLE_COLD_START_CELL_EXTRACT_FILTER = 0x200;
    int ENABLE_COLD_START_DOCKER_FILTER = 0x00040000;
    int ENABLE_COLD_START_TASK_OPT = 0x00010000;
    int ENABLE_COLD_START_AD_TASK_OPT = 0x00020000;
    int ENABLE_WENDA_DOCKER_FALLBACK = 0x00200000; //问答卡片加兜底

    int DISABLE_DETAIL_PRELOAD_IMAGE = 0x00001000; //不对详情页预加载图片
    int DISABLE_WEAKNET_MODE = 0x00002000; //关闭weaknet

    //for A/B test
    int IS_MINIMALISM_ABTEST = 0x04000000; // 是否为 AB test

    /**
     * Bound to tt_minimalism_settings. The storage-backed implementation returns 0 when nothing
     * has been stored.
     */
    @AbSettingGetter(
        key = "tt_minimalism_settings",
        owner = "dev-beta",
        desc = "极简模式相关配置",
        expiredDate = ""
    )
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    int getMinimalismSettings();

    /**
     * Bound to tt_minimalism_docker_filter_num, with the same default of 0 in the storage-backed
     * implementation.
     */
    @AbSettingGetter(
        key = "tt_minimalism_docker_filter_num",
        owner = "dev-alpha",
        desc = "前几刷过滤耗时卡片",
        expiredDate = ""
    )
    @com.bytedance.platform.settingsx.annotation.AbSettingGetter
    int getMinimalismDockerFilterCount();

    /**
     * In the ReadyGuard implementation this clears its cache; in the storage-backed one it does
     * nothing.
     */
    void updateSettings();
}
