package com.bytedance.mediachooser.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.common.Attachment;

/**
 * A video picked from the album: the media maker's {@link com.bytedance.tiktok.base.mediamaker.VideoAttachment}
 * (its fields and parcel format) as one of the chooser's attachments.
 */
public class VideoAttachment extends com.bytedance.tiktok.base.mediamaker.VideoAttachment implements Attachment {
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

    public VideoAttachment() {
    }

    protected VideoAttachment(Parcel in) {
        super(in);
    }

    public static VideoAttachment createVideoAttachment(AlbumHelper.VideoInfo videoInfo) {
        VideoAttachment attachment = new VideoAttachment();
        attachment.setId(videoInfo.getId());
        attachment.setVideoPath(videoInfo.getVideoPath());
        attachment.setDuration(videoInfo.getDuration());
        attachment.setWidth(videoInfo.getImageWidth());
        attachment.setHeight(videoInfo.getImageHeight());
        attachment.setCreateType(CREATE_TYPE_LOCALFILE);
        return attachment;
    }

    @Override
    public String getAttachmentPath(Context context) {
        return getVideoPath();
    }
}
