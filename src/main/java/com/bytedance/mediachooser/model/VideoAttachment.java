package com.bytedance.mediachooser.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.mediachooser.album.AlbumHelper;

import d.c.f0.model.AbstractAttachment;

/**
 * A video picked from the album, with its path, duration and size; passed to the video preview
 * as a parcel.
 */
public class VideoAttachment extends AbstractAttachment implements Parcelable {
    private static final long serialVersionUID = -6114580037336615720L;
    public static final Parcelable.Creator<VideoAttachment> CREATOR = new Parcelable.Creator<VideoAttachment>() {
        @Override
        public VideoAttachment createFromParcel(Parcel parcel) {
            return new VideoAttachment(parcel);
        }

        @Override
        public VideoAttachment[] newArray(int size) {
            return new VideoAttachment[size];
        }
    };
    private String videoPath;
    private long duration;
    private int width;
    private int height;

    public VideoAttachment() {
    }

    protected VideoAttachment(Parcel in) {
        id = in.readInt();
        videoPath = in.readString();
        duration = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        mimeType = in.readString();
        extra = in.readString();
        createType = in.readString();
    }

    public static VideoAttachment createVideoAttachment(AlbumHelper.VideoInfo videoInfo) {
        VideoAttachment attachment = new VideoAttachment();
        attachment.id = videoInfo.getId();
        attachment.videoPath = videoInfo.getVideoPath();
        attachment.duration = videoInfo.getDuration();
        attachment.width = videoInfo.getImageWidth();
        attachment.height = videoInfo.getImageHeight();
        attachment.size = videoInfo.size;
        attachment.mimeType = videoInfo.mimeType;
        attachment.extra = videoInfo.extra;
        attachment.setCreateType("localfile");
        return attachment;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(videoPath);
        dest.writeLong(duration);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeString(mimeType);
        dest.writeString(extra);
        dest.writeString(createType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void clearCache() {
    }

    @Override
    public int getAttachmentType() {
        return 2;
    }

    @Override
    public String getAttachmentPath(Context context) {
        return videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
