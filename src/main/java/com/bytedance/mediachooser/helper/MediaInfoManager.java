package com.bytedance.mediachooser.helper;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.model.ImageAttachment;
import com.bytedance.mediachooser.model.MediaAttachmentList;
import com.bytedance.mediachooser.model.VideoAttachment;

/**
 * The media chosen in the current chooser session, in the order chosen. One per process; the
 * chooser empties it when it closes.
 */
public class MediaInfoManager {
    private static final MediaInfoManager INSTANCE = new MediaInfoManager();
    private final MediaAttachmentList selectedMediaAttachmentList = new MediaAttachmentList();

    public static MediaInfoManager getInstance() {
        return INSTANCE;
    }

    public MediaAttachmentList getSelectedMediaAttachmentList() {
        return selectedMediaAttachmentList;
    }

    public void addImageAttachment(ImageAttachment attachment) {
        selectedMediaAttachmentList.getAllAttachments().add(attachment);
    }

    public void addImageAttachment(AlbumHelper.ImageInfo imageInfo) {
        addImageAttachment(ImageAttachment.createImageAttachment(imageInfo));
    }

    public void addVideoAttachment(VideoAttachment attachment) {
        selectedMediaAttachmentList.getAllAttachments().add(attachment);
    }

    /** Removes the attachment whose path contains the given one. */
    public void removeAttachment(String path) {
        selectedMediaAttachmentList.remove(path);
    }

    public void clear() {
        selectedMediaAttachmentList.clear();
    }
}
