package app.video.player.sr;

import static app.util2.StringLogUtils.concatStringChar;
import static app.util2.StringLogUtils.createBuilderPair;

/**
 * Every field is boxed so that null can mean unset; reset and toString both depend on this.
 */
public class SrStrategyConfig {
    public Integer currentScene;
    public Integer maxWidth;
    public Integer currentWidth;
    public Integer maxHeight;
    public Integer currentHeight;
    public Float maxFps;
    public Integer currentPower;
    public Boolean isCharging;
    public Integer minPower;
    public Integer videoFormatType;
    public Integer currentVideoFormatType;
    public Integer currentDuration;
    public Boolean enableSr;
    public Boolean isSpeed;
    public Boolean enableSpeed;
    public Float currentFps;
    public Boolean enableHdr;
    public Boolean isHdr;
    public Integer srPercent;
    public Integer supportScene;
    public Long minDuration;
    public Long maxDuration;
    public StatusListener statusListener;

    public SrStrategyConfig() {
        // Starts from the all-null state that reset also produces.
        reset();
    }

    /**
     * Returns this for chaining; after the call isSpeed is never null.
     */
    public SrStrategyConfig setSpeed(boolean isSpeed) {
        this.isSpeed = isSpeed;
        return this;
    }

    /**
     * Also drops statusListener, so a reset config keeps no callback and toString prints no
     * fields.
     */
    public void reset() {
        enableSr = null;
        videoFormatType = null;
        minDuration = null;
        maxDuration = null;
        minPower = null;
        supportScene = null;
        enableSpeed = null;
        srPercent = null;
        maxWidth = null;
        maxHeight = null;
        maxFps = null;
        enableHdr = null;
        currentVideoFormatType = null;
        currentDuration = null;
        currentPower = null;
        isCharging = null;
        currentScene = null;
        isSpeed = null;
        currentWidth = null;
        currentHeight = null;
        currentFps = null;
        isHdr = null;
        statusListener = null;
    }

    /**
     * Only non-null fields are written, in the same order reset clears them. The labels use an m
     * prefix and SR casing that differ from the field names.
     */
    @Override
    public String toString() {
        String str = "SRStrategyConfig{";
        if (enableSr != null) {
            str = createBuilderPair(str, ", mEnableSR=").append(enableSr).toString();
        }
        if (videoFormatType != null) {
            str = createBuilderPair(str, ", mVideoFormatType=").append(videoFormatType).toString();
        }
        if (minDuration != null) {
            str = createBuilderPair(str, ", mMinDuration=").append(minDuration).toString();
        }
        if (maxDuration != null) {
            str = createBuilderPair(str, ", mMaxDuration=").append(maxDuration).toString();
        }
        if (minPower != null) {
            str = createBuilderPair(str, ", mMinPower=").append(minPower).toString();
        }
        if (supportScene != null) {
            str = createBuilderPair(str, ", mSupportScene=").append(supportScene).toString();
        }
        if (enableSpeed != null) {
            str = createBuilderPair(str, ", mEnableSpeed=").append(enableSpeed).toString();
        }
        if (srPercent != null) {
            str = createBuilderPair(str, ", mSRPercent=").append(srPercent).toString();
        }
        if (maxWidth != null) {
            str = createBuilderPair(str, ", mMaxWidth=").append(maxWidth).toString();
        }
        if (maxHeight != null) {
            str = createBuilderPair(str, ", mMaxHeight=").append(maxHeight).toString();
        }
        if (maxFps != null) {
            str = createBuilderPair(str, ", mMaxFps=").append(maxFps).toString();
        }
        if (enableHdr != null) {
            str = createBuilderPair(str, ", mEnableHdr=").append(enableHdr).toString();
        }

        // From here the current and is values follow all the max, min and enable settings.
        if (currentVideoFormatType != null) {
            str = createBuilderPair(str, ", mCurrentVideoFormatType=").append(currentVideoFormatType).toString();
        }
        if (currentDuration != null) {
            str = createBuilderPair(str, ", mCurrentDuration=").append(currentDuration).toString();
        }
        if (currentPower != null) {
            str = createBuilderPair(str, ", mCurrentPower=").append(currentPower).toString();
        }
        if (isCharging != null) {
            str = createBuilderPair(str, ", mIsCharging=").append(isCharging).toString();
        }
        if (currentScene != null) {
            str = createBuilderPair(str, ", mCurrentScene=").append(currentScene).toString();
        }
        if (isSpeed != null) {
            str = createBuilderPair(str, ", mIsSpeed=").append(isSpeed).toString();
        }
        if (currentWidth != null) {
            str = createBuilderPair(str, ", mCurrentWidth=").append(currentWidth).toString();
        }
        if (currentHeight != null) {
            str = createBuilderPair(str, ", mCurrentHeight=").append(currentHeight).toString();
        }
        if (currentFps != null) {
            str = createBuilderPair(str, ", mCurrentFps=").append(currentFps).toString();
        }
        if (isHdr != null) {
            str = createBuilderPair(str, ", mIsHdr=").append(isHdr).toString();
        }
        if (statusListener != null) {
            str = createBuilderPair(str, ", mStatusListener=").append(statusListener).toString();
        }

        // The closing brace is added even when no field was printed.
        return concatStringChar(str, '}');
    }
}
