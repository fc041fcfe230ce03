package com.ss.android.ugc.detail.event;

import com.ss.android.ugc.detail.detail.model.Media;

/**
 * Posted on the bus when the user marks a small video as disliked; the open detail logs the
 * dislike and moves past the media.
 */
public class DislikeStatisticEvent {
    public final Media media;

    public DislikeStatisticEvent(Media media) {
        this.media = media;
    }
}
