package com.bytedance.mediachooser.common;

import android.content.Context;

import java.io.Serializable;

/**
 * A media item (image or video) chosen for publishing; lists of them travel between screens
 * serialized.
 */
public interface Attachment extends Serializable {
    /** 1 for an image, 2 for a video. */
    int getAttachmentType();

    /** Path or uri of the media file, resolved with the context. */
    String getAttachmentPath(Context context);

    int getId();
}
