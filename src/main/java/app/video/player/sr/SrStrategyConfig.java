/*
 * Holds nullable limits and current-state readings together with a status listener, where null
 * means a value is unset. The constructor and reset put every field back to null, setSpeed is a
 * chaining setter for one flag, and toString renders only the fields that are set. In toString the
 * limit and enable fields come first, then the current readings, then the listener, an order that
 * differs from the declaration order.
 */
package app.video.player.sr;

import static app.util2.StringLogUtils.concatStringChar;
import static app.util2.StringLogUtils.createBuilderPair;

public class SrStrategyConfig {
    /**
     * All fields are public boxed types, so callers write them directly and null stays
     * distinguishable from zero or false.
     */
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
    /**
     * Printed by toString through its own string form and cleared by reset, so a reset instance
     * holds no listener.
     */
    public StatusListener statusListener;

    /**
     * Clearing here matches the field defaults, so a fresh instance and a reset one render
     * identically.
     */
    public SrStrategyConfig() {
        reset();
    }

    /**
     * Takes a primitive, so this path can set true or false but never null, and returns this so
     * calls can be chained.
     */
    public SrStrategyConfig setSpeed(boolean isSpeed) {
        this.isSpeed = isSpeed;
        return this;
    }

    /**
     * Sets all twenty-three fields to null, including the listener, after which toString emits
     * only the opening text and closing brace.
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

    @Override
    public String toString() {
        // For each non-null field, the text so far and its label go to createBuilderPair, the
        // value is appended to the builder it returns, and the result replaces the text.
        String text = "SRStrategyConfig{";
        if (enableSr != null) {
            // Every label literal begins with a comma and space, including the first one written
            // right after the opening brace.
            text = createBuilderPair(text, ", mEnableSR=").append(enableSr).toString();
        }
        if (videoFormatType != null) {
            text = createBuilderPair(text, ", mVideoFormatType=").append(videoFormatType).toString();
        }
        if (minDuration != null) {
            text = createBuilderPair(text, ", mMinDuration=").append(minDuration).toString();
        }
        if (maxDuration != null) {
            text = createBuilderPair(text, ", mMaxDuration=").append(maxDuration).toString();
        }
        if (minPower != null) {
            text = createBuilderPair(text, ", mMinPower=").append(minPower).toString();
        }
        if (supportScene != null) {
            text = createBuilderPair(text, ", mSupportScene=").append(supportScene).toString();
        }
        if (enableSpeed != null) {
            text = createBuilderPair(text, ", mEnableSpeed=").append(enableSpeed).toString();
        }
        if (srPercent != null) {
            text = createBuilderPair(text, ", mSRPercent=").append(srPercent).toString();
        }
        if (maxWidth != null) {
            text = createBuilderPair(text, ", mMaxWidth=").append(maxWidth).toString();
        }
        if (maxHeight != null) {
            text = createBuilderPair(text, ", mMaxHeight=").append(maxHeight).toString();
        }
        if (maxFps != null) {
            text = createBuilderPair(text, ", mMaxFps=").append(maxFps).toString();
        }
        if (enableHdr != null) {
            text = createBuilderPair(text, ", mEnableHdr=").append(enableHdr).toString();
        }

        // From here on come the current readings, after all the limit and enable fields.
        if (currentVideoFormatType != null) {
            text = createBuilderPair(text, ", mCurrentVideoFormatType=").append(currentVideoFormatType).toString();
        }
        if (currentDuration != null) {
            text = createBuilderPair(text, ", mCurrentDuration=").append(currentDuration).toString();
        }
        if (currentPower != null) {
            text = createBuilderPair(text, ", mCurrentPower=").append(currentPower).toString();
        }
        if (isCharging != null) {
            text = createBuilderPair(text, ", mIsCharging=").append(isCharging).toString();
        }
        if (currentScene != null) {
            text = createBuilderPair(text, ", mCurrentScene=").append(currentScene).toString();
        }
        if (isSpeed != null) {
            text = createBuilderPair(text, ", mIsSpeed=").append(isSpeed).toString();
        }
        if (currentWidth != null) {
            text = createBuilderPair(text, ", mCurrentWidth=").append(currentWidth).toString();
        }
        if (currentHeight != null) {
            text = createBuilderPair(text, ", mCurrentHeight=").append(currentHeight).toString();
        }
        if (currentFps != null) {
            text = createBuilderPair(text, ", mCurrentFps=").append(currentFps).toString();
        }
        if (isHdr != null) {
            text = createBuilderPair(text, ", mIsHdr=").append(isHdr).toString();
        }
        if (statusListener != null) {
            text = createBuilderPair(text, ", mStatusListener=").append(statusListener).toString();
        }

        // The text is closed by passing it and a closing brace to concatStringChar.
        return concatStringChar(text, '}');
    }
}
