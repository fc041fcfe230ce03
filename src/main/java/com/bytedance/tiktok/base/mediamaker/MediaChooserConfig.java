/*
 * Carries the media chooser's settings, which start from MediaChooserConstants defaults and change
 * through setters, and moves them between components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the eight fields in the same order: two booleans as bytes, then six
 * ints. If the two orders differ, values land in the wrong fields. getMaxMediaSelectCount derives
 * the overall limit by adding the image and video limits.
 */
package com.bytedance.tiktok.base.mediamaker;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @description: MediaChooser配置项
 */
public class MediaChooserConfig implements Parcelable {
    private boolean showHeader = true;
    private boolean multiSelect = true; // true, 支持多选; false, 仅支持单选
    private int maxImageSelectCount = MediaChooserConstants.DEFAULT_IMAGE_COUNT; // 最大可选图片个数
    private int maxVideoSelectCount = MediaChooserConstants.DEFAULT_VIDEO_COUNT; // 最大可选视频个数
    private int mediaChooserMode = MediaChooserConstants.CHOOSER_MODE_PHOTO; // 相册选择模式, 仅支持图片（CHOOSER_MODE_PHOTO）|| 仅支持视频（CHOOSER_MODE_VIDEO） || 支持图片 && 视频（CHOOSER_MODE_ALL）
    /**
     * Duration limits are in milliseconds, with defaults of 900000 (15 min) and 3000 (3 s);
     * videoMaxLength defaults to 250 * 1024 * 1024 = 262144000, the 250M size limit.
     */
    private int videoMaxDuration = MediaChooserConstants.DEFAULT_VIDEO_MAX_DURATION;
    private int videoMinDuration = MediaChooserConstants.DEFAULT_VIDEO_MIN_DURATION;
    private int videoMaxLength    = MediaChooserConstants.DEFAULT_VIDEO_MAX_LENGTH;

    /**
     * Leaves every field at its initializer value.
     */
    public MediaChooserConfig() {
    }

    public int getMaxImageSelectCount() {
        return maxImageSelectCount;
    }

    /**
     * Sum of both limits: with the defaults 9 + 1 this returns 10.
     */
    public int getMaxMediaSelectCount() {
        return maxImageSelectCount + maxVideoSelectCount;
    }

    public int getMaxVideoSelectCount() {
        return maxVideoSelectCount;
    }

    public int getMediaChooserMode() {
        return mediaChooserMode;
    }

    public int getVideoMaxDuration() {
        return videoMaxDuration;
    }

    public int getVideoMaxLength() {
        return videoMaxLength;
    }

    public int getVideoMinDuration() {
        return videoMinDuration;
    }

    public boolean isMultiSelect() {
        return multiSelect;
    }

    public boolean isShowHeader() {
        return showHeader;
    }

    public void setMaxImageSelectCount(int maxImageSelectCount) {
        this.maxImageSelectCount = maxImageSelectCount;
    }

    public void setMaxVideoSelectCount(int maxVideoSelectCount) {
        this.maxVideoSelectCount = maxVideoSelectCount;
    }

    public void setMediaChooserMode(int mediaChooserMode) {
        this.mediaChooserMode = mediaChooserMode;
    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    public void setVideoMaxDuration(int videoMaxDuration) {
        this.videoMaxDuration = videoMaxDuration;
    }

    public void setVideoMaxLength(int videoMaxLength) {
        this.videoMaxLength = videoMaxLength;
    }

    public void setVideoMinDuration(int videoMinDuration) {
        this.videoMinDuration = videoMinDuration;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as one byte, 1 or 0; the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.showHeader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multiSelect ? (byte) 1 : (byte) 0);
        dest.writeInt(this.maxImageSelectCount);
        dest.writeInt(this.maxVideoSelectCount);
        dest.writeInt(this.mediaChooserMode);
        dest.writeInt(this.videoMaxDuration);
        dest.writeInt(this.videoMinDuration);
        dest.writeInt(this.videoMaxLength);
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding a field means changing both in step.
     */
    public MediaChooserConfig(Parcel in) {
        this.showHeader = in.readByte() != 0;
        this.multiSelect = in.readByte() != 0;
        this.maxImageSelectCount = in.readInt();
        this.maxVideoSelectCount = in.readInt();
        this.mediaChooserMode = in.readInt();
        this.videoMaxDuration = in.readInt();
        this.videoMinDuration = in.readInt();
        this.videoMaxLength = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild the object from a Parcel; newArray only
     * allocates an array of null entries.
     */
    public static final Parcelable.Creator<MediaChooserConfig> CREATOR = new Parcelable.Creator<MediaChooserConfig>() {
        @Override
        public MediaChooserConfig createFromParcel(Parcel source) {
            return new MediaChooserConfig(source);
        }

        @Override
        public MediaChooserConfig[] newArray(int size) {
            return new MediaChooserConfig[size];
        }
    };
}
