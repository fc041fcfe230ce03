package com.bytedance.mediachooser.common;

import java.io.Serializable;
import java.util.List;

/**
 * The chosen attachments, in the order they were chosen; matched by path.
 */
public interface IAttachmentList extends Serializable {
    void clear();

    List<Attachment> getAllAttachments();

    int indexOf(String path);

    Attachment remove(String path);

    int size();
}
