/*
 * Keeps a mixed, ordered list of image and video attachments in a CopyOnWriteArrayList,
 * serializable and Gson-mapped along with an add-button flag. Factory methods wrap an existing
 * image list or a single video. The typed views split the list back into new ImageAttachmentList
 * and VideoAttachmentList objects that hold the same attachment objects. indexOf matches images by
 * origin URI and videos by video path, each as a substring, while removeArticleAttachment matches
 * an image's resolved output path exactly. getAllAttachments and getMediaAttachments return the
 * live list, so callers can change it directly.
 */
package com.bytedance.mediachooser.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.mediachooser.common.Attachment;
import com.bytedance.mediachooser.common.IAttachmentList;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MediaAttachmentList implements IAttachmentList, Serializable {
    private static final long serialVersionUID = 4486071557432788466L;
    @SerializedName("attachments")
    private CopyOnWriteArrayList<Attachment> attachments = new CopyOnWriteArrayList<>();
    @SerializedName("mShowAddBtn")
    private boolean mShowAddBtn = true;

    public static MediaAttachmentList createFromPicAttachmentList(ImageAttachmentList imageAttachmentList) {
        MediaAttachmentList mediaAttachmentList = new MediaAttachmentList();
        if (imageAttachmentList != null) {
            // Adds the same attachment objects, not copies. A null source gives an empty list.
            mediaAttachmentList.getAllAttachments().addAll(imageAttachmentList.getImageAttachments());
        }
        return mediaAttachmentList;
    }

    public static MediaAttachmentList createFromVideoAttachment(VideoAttachment videoAttachment) {
        MediaAttachmentList mediaAttachmentList = new MediaAttachmentList();
        if (videoAttachment != null) {
            // A null video gives an empty list rather than one holding null.
            mediaAttachmentList.getAllAttachments().add(videoAttachment);
        }
        return mediaAttachmentList;
    }

    @Override // com.bytedance.mediachooser.common.IAttachmentList
    public void clear() {
        CopyOnWriteArrayList<Attachment> copyOnWriteArrayList = this.attachments;
        if (copyOnWriteArrayList != null) {
            copyOnWriteArrayList.clear();
        }
    }

    public void clearImage() {
        if (this.attachments != null) {
            // Iterates over a snapshot and removes each image with remove(Object), which drops the
            // first element equal to it under that attachment's equals.
            for (Attachment attachment : new ArrayList<>(this.attachments)) {
                if (attachment instanceof ImageAttachment) {
                    this.attachments.remove(attachment);
                }
            }
        }
    }

    public void clearVideo() {
        if (this.attachments != null) {
            // Works like clearImage, keyed on VideoAttachment instances.
            for (Attachment attachment : new ArrayList<>(this.attachments)) {
                if (attachment instanceof VideoAttachment) {
                    this.attachments.remove(attachment);
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        // Follows the same rules as ImageAttachmentList.equals: exact class, same size, and
        // pairwise equality in order. So [image, video] differs from [video, image].
        if (obj.getClass() == getClass()) {
            List<Attachment> allAttachments = ((MediaAttachmentList) obj).getAllAttachments();
            List<Attachment> allAttachments2 = getAllAttachments();
            if (allAttachments.size() != allAttachments2.size()) {
                return false;
            }
            int size = allAttachments2.size();
            for (int i = 0; i < size; i++) {
                if (!allAttachments2.get(i).equals(allAttachments.get(i))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override // com.bytedance.mediachooser.common.IAttachmentList
    public List<Attachment> getAllAttachments() {
        return this.attachments;
    }

    @NonNull
    public ImageAttachmentList getImageAttachmentList() {
        // Builds a new list on each call. Attachments keep their order, and adding to or removing
        // from the result leaves this list untouched.
        ImageAttachmentList imageAttachmentList = new ImageAttachmentList();
        for (Attachment attachment : this.attachments) {
            if (attachment instanceof ImageAttachment) {
                imageAttachmentList.getImageAttachments().add((ImageAttachment) attachment);
            }
        }
        return imageAttachmentList;
    }

    public List<Attachment> getMediaAttachments() {
        return this.attachments;
    }

    @NonNull
    public VideoAttachmentList getVideoAttachmentList() {
        // Like getImageAttachmentList, this returns a fresh list holding the videos in order.
        VideoAttachmentList videoAttachmentList = new VideoAttachmentList();
        for (Attachment attachment : this.attachments) {
            if (attachment instanceof VideoAttachment) {
                videoAttachmentList.add((VideoAttachment) attachment);
            }
        }
        return videoAttachmentList;
    }

    @Override // com.bytedance.mediachooser.common.IAttachmentList
    public int indexOf(String path) {
        if (this.attachments != null) {
            for (int i = 0; i < this.attachments.size(); i++) {
                Attachment attachment = this.attachments.get(i);
                // Attachments that are neither images nor videos are skipped and never match.
                if (attachment instanceof ImageAttachment) {
                    ImageAttachment imageAttachment = (ImageAttachment) attachment;
                    // Example: the path "a.jpg" matches an image whose origin URI ends in
                    // "ba.jpg". An empty path matches nothing and gives -1.
                    if (!(imageAttachment.getOriginImageUri() == null || TextUtils.isEmpty(path) || !imageAttachment.getOriginImageUri().contains(path))) {
                        return i;
                    }
                } else if (attachment instanceof VideoAttachment) {
                    VideoAttachment videoAttachment = (VideoAttachment) attachment;
                    if (!(videoAttachment.getVideoPath() == null || TextUtils.isEmpty(path) || !videoAttachment.getVideoPath().contains(path))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    public boolean isNullOrEmpty() {
        CopyOnWriteArrayList<Attachment> copyOnWriteArrayList = this.attachments;
        return copyOnWriteArrayList == null || copyOnWriteArrayList.size() == 0;
    }

    public boolean isShowAddBtn() {
        return this.mShowAddBtn;
    }

    @Override // com.bytedance.mediachooser.common.IAttachmentList
    public Attachment remove(String path) {
        int indexOf = indexOf(path);
        // Returns the removed attachment, or null when nothing matched.
        if (indexOf > -1) {
            return this.attachments.remove(indexOf);
        }
        return null;
    }

    public Attachment removeArticleAttachment(String path, Context context) {
        int index = -1;
        if (this.attachments != null) {
            int i = 0;
            while (true) {
                if (i >= this.attachments.size()) {
                    break;
                }
                Attachment attachment = this.attachments.get(i);
                if (attachment instanceof ImageAttachment) {
                    // Unlike indexOf, this compares the resolved output path for exact equality,
                    // and videos are never matched.
                    String outPutPicPath = ((ImageAttachment) attachment).getOutPutPicPath(context);
                    if (!(outPutPicPath == null || TextUtils.isEmpty(path) || !outPutPicPath.equals(path))) {
                        index = i;
                        break;
                    }
                }
                i++;
            }
        }
        if (index > -1) {
            CopyOnWriteArrayList<Attachment> copyOnWriteArrayList = this.attachments;
            // Checks that the index is still in range before removing. Null is returned when no
            // image matched.
            if (!(copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= index)) {
                return this.attachments.remove(index);
            }
        }
        return null;
    }

    public void removeLastPicAttachment() {
        // Scans from the end, so [image A, video V, image B] loses B. With no image the list is
        // unchanged.
        for (int size = this.attachments.size() - 1; size >= 0; size--) {
            Attachment attachment = this.attachments.get(size);
            if (attachment != null && (attachment instanceof ImageAttachment)) {
                this.attachments.remove(size);
                return;
            }
        }
    }

    public void removeLastVideoAttachment() {
        for (int size = this.attachments.size() - 1; size >= 0; size--) {
            Attachment attachment = this.attachments.get(size);
            // Picks videos by attachment type code 2 rather than by class, unlike
            // removeLastPicAttachment.
            if (attachment != null && attachment.getAttachmentType() == 2) {
                this.attachments.remove(size);
                return;
            }
        }
    }

    public void setMediaAttachments(CopyOnWriteArrayList<Attachment> copyOnWriteArrayList) {
        // Stores the given list itself. If it is null, clear, size and isNullOrEmpty treat the
        // list as empty.
        this.attachments = copyOnWriteArrayList;
    }

    public void setShowAddBtn(boolean showAddBtn) {
        this.mShowAddBtn = showAddBtn;
    }

    @Override // com.bytedance.mediachooser.common.IAttachmentList
    public int size() {
        CopyOnWriteArrayList<Attachment> copyOnWriteArrayList = this.attachments;
        // A null list counts as size 0.
        if (copyOnWriteArrayList != null) {
            return copyOnWriteArrayList.size();
        }
        return 0;
    }
}
