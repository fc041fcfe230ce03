/*
 * Flat JSON-mapped settings made of switches and tuning numbers, each marked for both the JSON and
 * settings libraries. Every boolean starts false. Every int and long starts at 0 except the two
 * history-report thresholds, which start at 10 and 180. The class does no validation, so any value
 * assigned is passed to readers unchanged.
 */
package app.factor.config;

import com.bytedance.component.bdjson.annotation.JsonField;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import org.jetbrains.annotations.NotNull;

@JsonType
public final class MinimalismConfigV3 {

    @JsonField
    @SettingsField
    public boolean mainSwitch;

    @JsonField
    @SettingsField
    public boolean disableLivePreview;

    @JsonField
    @SettingsField
    public boolean disableAvatarShowLivingAnimation;

    @JsonField
    @SettingsField
    public boolean disableTikTokDynamicCover;

    @JsonField
    @SettingsField
    public boolean disableSoundEffect;

    /**
     * 是否启用历史上报条数更新上报的优化
     */
    @JsonField
    @SettingsField
    public boolean enableHistoryReportThresholdOpt;

    /**
     * 历史上报条数阀值
     */
    @JsonField
    @SettingsField
    public int historyReportCountThreshold = 10;

    /**
     * 历史上报时间阀值
     */
    @JsonField
    @SettingsField
    public long historyReportTimeThreshold = 180L;

    /**
     * 中断离线池子图片下载
     */
    @JsonField
    @SettingsField
    public boolean interruptDownloadOfflinePoolImages;


    @JsonField
    @SettingsField
    public boolean tiktokImageMemoryOptimization;


    @JsonField
    @SettingsField
    public boolean articleVideoAnimOpt;

    /**
     * Has no initializer, so 0 here means either that no value was assigned or that 0 was
     * configured.
     */
    @JsonField
    @SettingsField
    public int tiktokViewPagerSettleDuration;

    /**
     * The ad and video flags below are independent plain booleans; nothing in this class ties one
     * to another.
     */
    @JsonField
    @SettingsField
    public boolean disableADVideoPreload;

    @JsonField
    @SettingsField
    public boolean disableVideoFullscreenCoverPreload;

    @JsonField
    @SettingsField
    public boolean disableAdAutoPlayOnScroll;

    @JsonField
    @SettingsField
    public boolean disableAdAutoPlay;


    /**
     * This size and the buffering percent below also start at 0; nothing here limits their range,
     * so negative or very large ints are kept as given.
     */
    @JsonField
    @SettingsField
    public int tiktokPreloadSize;

    @JsonField
    @SettingsField
    public int tiktokPreloadBufferingPercent;

    @JsonField
    @SettingsField
    public boolean disablePreloadLeaningLive;

    @JsonField
    @SettingsField
    public boolean delayShowUpdateDialog;

    /**
     * Prints all twenty fields in declaration order, one name=value pair each, for logging.
     */
    @NotNull
    @Override
    public String toString() {
        return "MinimalismConfigV3(mainSwitch=" + mainSwitch + ", disableLivePreview=" + disableLivePreview + ", disableAvatarShowLivingAnimation=" + disableAvatarShowLivingAnimation + ", disableTikTokDynamicCover=" + disableTikTokDynamicCover + ", disableSoundEffect=" + disableSoundEffect + ", enableHistoryReportThresholdOpt=" + enableHistoryReportThresholdOpt + ", historyReportCountThreshold=" + historyReportCountThreshold + ", historyReportTimeThreshold=" + historyReportTimeThreshold + ", interruptDownloadOfflinePoolImages=" + interruptDownloadOfflinePoolImages + ", tiktokImageMemoryOptimization=" + tiktokImageMemoryOptimization + ", articleVideoAnimOpt=" + articleVideoAnimOpt + ", tiktokViewPagerSettleDuration=" + tiktokViewPagerSettleDuration + ", disableADVideoPreload=" + disableADVideoPreload + ", disableVideoFullscreenCoverPreload=" + disableVideoFullscreenCoverPreload + ", disableAdAutoPlayOnScroll=" + disableAdAutoPlayOnScroll + ", disableAdAutoPlay=" + disableAdAutoPlay + ", tiktokPreloadSize=" + tiktokPreloadSize + ", tiktokPreloadBufferingPercent=" + tiktokPreloadBufferingPercent + ", disAblePreloadLeaningLive=" + disablePreloadLeaningLive + ", delayShowUpdateDialog=" + delayShowUpdateDialog + ')';
    }
}
