package com.ss.android.videoupload.entity;

import com.ss.android.image.Image;

import org.json.JSONObject;

/**
 * A media item being published (MediaVideoEntity is the video one), shown in the feed while it
 * uploads.
 */
public interface IMediaEntity {
    int getMediaType();

    long getTaskId();

    Image getImage();

    JSONObject getJsonObj();

    void refreshAutoProgress();
}
