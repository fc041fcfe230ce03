/*
 * JSON-mapped settings for a subway mode. They cover delay-check switches and timings, request
 * reuse limits, a background download flag, an experiment flag and an offline data expiry. Fields
 * are plain public values marked for the JSON and settings libraries. No validation is applied, so
 * zero, negative or mismatched values reach readers unchanged.
 */
package app.factor.config;

import com.bytedance.component.bdjson.annotation.JsonField;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.platform.settingsx.annotation.SettingsField;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@JsonType
public final class SubwayModeConfig {

    @JsonField
    @SettingsField
    public boolean enableSubwayDelayCheck;

    /**
     * Nullable, and as a list of boxed Long it may also hold null elements; readers must handle
     * both before unboxing.
     */
    @Nullable
    @JsonField
    @SettingsField
    public List<Long> delayCheckTimeMills;

    /**
     * This timeout and the interval and retry fields below start at 7000, 1000 and 500. The reuse
     * expiry and sizes start at 0 until set.
     */
    @JsonField
    @SettingsField
    public long subwayDelayCheckTimeoutMills = 7000L;


    @JsonField
    @SettingsField
    public long subwayDelayCheckIntervalMills = 1000L;

    @JsonField
    @SettingsField
    public int subwayRetryIntervalMills = 500;


    @JsonField
    @SettingsField
    public boolean enableReuseSubwayFeedRequest;

    @JsonField
    @SettingsField
    public long reuseSubwayRequestExpirationTimeMills;

    @JsonField
    @SettingsField
    public int reuseRequestSize;


    @JsonField
    @SettingsField
    public boolean subwayCheckForceTimeOut;

    @JsonField
    @SettingsField
    public boolean enableSubwayBgDownload;

    @JsonField
    @SettingsField
    public boolean enableSubwayModeFakeNet;

    @JsonField
    @SettingsField
    public int subwayRequestCount;

    @JsonField
    @SettingsField
    public boolean isInSubwayModeExperiment;

    /**
     * Starts at 86400; it is an int, unlike the long timing fields above.
     */
    @JsonField
    @SettingsField
    public int offlineDataExpireTime = 86400;



    @NotNull
    @Override
    public String toString() {
        return "SubwayModeConfig(enableSubWayDelayCheck=" + enableSubwayDelayCheck + ", delayCheckTimeMills=" + delayCheckTimeMills + ", enableReuseSubwayFeedRequest=" + enableReuseSubwayFeedRequest + ", reuseSubwayRequestExpirationTimeMills=" + reuseSubwayRequestExpirationTimeMills + ", reuseRequestSize=" + reuseRequestSize + ", subwayCheckForceTimeOut=" + subwayCheckForceTimeOut + ", enableSubwayBgDownload=" + enableSubwayBgDownload + ", enableSubwayModeFakeNet=" + enableSubwayModeFakeNet + ", isInSubwayModeExperiment=" + isInSubwayModeExperiment + ", offlineDataExpireTime=" + offlineDataExpireTime + ')';
    }
}
