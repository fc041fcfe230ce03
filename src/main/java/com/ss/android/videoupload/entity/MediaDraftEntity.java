/*
 * Wraps one MediaVideoEntity as a draft, stored under the JSON key videoDraft, and forwards its
 * task id and media type.
 */
package com.ss.android.videoupload.entity;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

public class MediaDraftEntity implements SerializableCompat {

    @SerializedName("videoDraft")
    private MediaVideoEntity videoEntity;

    public MediaDraftEntity(MediaVideoEntity mediaVideoEntity) {
        videoEntity = mediaVideoEntity;
    }

    public long getTaskId() {
        // Returns 0 when no video is set. Otherwise it calls the video's getTaskId, which may
        // assign a time-based id on that first read.
        return videoEntity != null ? videoEntity.getTaskId() : 0;
    }

    public int getType() {
        // Returns 0 with no video set, and 1 otherwise, because MediaVideoEntity.getMediaType is
        // fixed.
        return videoEntity != null ? videoEntity.getMediaType() : 0;
    }

    public MediaVideoEntity getVideoEntity() {
        return videoEntity;
    }

    public void setVideoEntity(MediaVideoEntity videoEntity) {
        this.videoEntity = videoEntity;
    }

}
