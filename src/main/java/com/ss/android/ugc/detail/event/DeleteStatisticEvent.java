package com.ss.android.ugc.detail.event;

import com.ss.android.ugc.detail.detail.model.Media;

/**
 * Posted on the bus when the user deletes one of their small videos; lists drop the media and the
 * open detail closes.
 */
public class DeleteStatisticEvent {
    public final Media media;

    public DeleteStatisticEvent(Media media) {
        this.media = media;
    }
}
