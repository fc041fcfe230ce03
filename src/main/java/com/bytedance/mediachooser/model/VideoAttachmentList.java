package com.bytedance.mediachooser.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The video attachments of a {@link MediaAttachmentList}, in their order there.
 */
public class VideoAttachmentList implements Serializable {
    private final List<VideoAttachment> videoAttachments = new ArrayList<>();

    public void add(VideoAttachment videoAttachment) {
        videoAttachments.add(videoAttachment);
    }

    public List<VideoAttachment> getVideoAttachments() {
        return videoAttachments;
    }

    public int size() {
        return videoAttachments.size();
    }
}
