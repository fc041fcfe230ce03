package com.bytedance.mediachooser.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the media chooser lets the user pick: the mode (1 images, 2 videos, 4 both), how many of
 * each, the video duration and size limits and the smallest image size. Built with
 * {@link ImageChooserConfigBuilder} and passed to the chooser as a parcel.
 */
public class ImageChooserConfig implements Parcelable {
    public static final Parcelable.Creator<ImageChooserConfig> CREATOR = new Parcelable.Creator<ImageChooserConfig>() {
        @Override
        public ImageChooserConfig createFromParcel(Parcel parcel) {
            return new ImageChooserConfig(parcel);
        }

        @Override
        public ImageChooserConfig[] newArray(int size) {
            return new ImageChooserConfig[size];
        }
    };
    private boolean showHeader = true;
    private boolean multiSelect = true;
    private boolean mutexMode;
    private boolean mixCountMode;
    private boolean numIndicator = true;
    private int mediaChooserMode = 1;
    private int maxImageSelectCount = 9;
    private int maxVideoSelectCount = 1;
    private int maxMixMediaSelectCount = 9;
    private int videoMinDuration = 3000;
    private int videoMaxDuration = 900000;
    private int videoMaxLength;
    private long imageMinWidth;
    private long imageMinHeight;

    public ImageChooserConfig() {
    }

    protected ImageChooserConfig(Parcel in) {
        showHeader = in.readInt() == 1;
        multiSelect = in.readInt() == 1;
        mutexMode = in.readInt() == 1;
        mixCountMode = in.readInt() == 1;
        numIndicator = in.readInt() == 1;
        mediaChooserMode = in.readInt();
        maxImageSelectCount = in.readInt();
        maxVideoSelectCount = in.readInt();
        maxMixMediaSelectCount = in.readInt();
        videoMinDuration = in.readInt();
        videoMaxDuration = in.readInt();
        videoMaxLength = in.readInt();
        imageMinWidth = in.readLong();
        imageMinHeight = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(showHeader ? 1 : 0);
        dest.writeInt(multiSelect ? 1 : 0);
        dest.writeInt(mutexMode ? 1 : 0);
        dest.writeInt(mixCountMode ? 1 : 0);
        dest.writeInt(numIndicator ? 1 : 0);
        dest.writeInt(mediaChooserMode);
        dest.writeInt(maxImageSelectCount);
        dest.writeInt(maxVideoSelectCount);
        dest.writeInt(maxMixMediaSelectCount);
        dest.writeInt(videoMinDuration);
        dest.writeInt(videoMaxDuration);
        dest.writeInt(videoMaxLength);
        dest.writeLong(imageMinWidth);
        dest.writeLong(imageMinHeight);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public boolean isShowHeader() { return showHeader; }
    public boolean isMultiSelect() { return multiSelect; }
    public boolean isMutexMode() { return mutexMode; }
    public boolean isMixCountMode() { return mixCountMode; }
    public boolean getNumIndicator() { return numIndicator; }
    public int getMediaChooserMode() { return mediaChooserMode; }
    public int getMaxImageSelectCount() { return maxImageSelectCount; }
    public int getMaxVideoSelectCount() { return maxVideoSelectCount; }
    public int getMaxMixMediaSelectCount() { return maxMixMediaSelectCount; }
    public int getVideoMinDuration() { return videoMinDuration; }
    public int getVideoMaxDuration() { return videoMaxDuration; }
    public int getVideoMaxLength() { return videoMaxLength; }
    public long getImageMinWidth() { return imageMinWidth; }
    public long getImageMinHeight() { return imageMinHeight; }

    /** The total the chooser allows: the mixed count in mix-count mode, else images plus videos. */
    public int getMaxMediaSelectCount() {
        return mixCountMode ? maxMixMediaSelectCount : maxImageSelectCount + maxVideoSelectCount;
    }

    public void setMultiSelect(boolean multiSelect) { this.multiSelect = multiSelect; }
    public void setMaxImageSelectCount(int count) { this.maxImageSelectCount = count; }

    public static class ImageChooserConfigBuilder {
        private final ImageChooserConfig config = new ImageChooserConfig();

        public static ImageChooserConfigBuilder createBuilder() {
            return new ImageChooserConfigBuilder();
        }

        public ImageChooserConfigBuilder setMultiSelect(boolean v) { config.multiSelect = v; return this; }
        public ImageChooserConfigBuilder setMutexMode(boolean v) { config.mutexMode = v; return this; }
        public ImageChooserConfigBuilder setMixCountMode(boolean v) { config.mixCountMode = v; return this; }
        public ImageChooserConfigBuilder setMediaChooserMode(int v) { config.mediaChooserMode = v; return this; }
        public ImageChooserConfigBuilder setMaxImageSelectCount(int v) { config.maxImageSelectCount = v; return this; }
        public ImageChooserConfigBuilder setMaxVideoSelectCount(int v) { config.maxVideoSelectCount = v; return this; }
        public ImageChooserConfigBuilder setMaxMixMediaSelectCount(int v) { config.maxMixMediaSelectCount = v; return this; }
        public ImageChooserConfigBuilder setVideoMinDuration(int v) { config.videoMinDuration = v; return this; }
        public ImageChooserConfigBuilder setVideoMaxDuration(int v) { config.videoMaxDuration = v; return this; }
        public ImageChooserConfigBuilder setVideoMaxLength(int v) { config.videoMaxLength = v; return this; }
        public ImageChooserConfigBuilder setImageMinWidth(int v) { config.imageMinWidth = v; return this; }
        public ImageChooserConfigBuilder setImageMinHeight(int v) { config.imageMinHeight = v; return this; }

        public ImageChooserConfig build() {
            return config;
        }
    }
}
