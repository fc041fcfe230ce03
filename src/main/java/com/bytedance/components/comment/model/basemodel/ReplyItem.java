/*
 * Holds one reply to a comment as parsed from JSON: counters, the viewer's digg and bury flags,
 * images, author, the comment it answers and local display state. copyBasicType makes a shallow
 * copy, and equality is by id alone, so a copy equals its source and has the same hash. groupId,
 * taskId, isStick, isCommentForward and updateId have no @SerializedName and so carry no explicit
 * JSON key.
 */
package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.util.GsonBooleanTypeAdapter;
import com.bytedance.components.comment.util.Json2StringAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.List;

@Keep
public class ReplyItem {
    @SerializedName("id")
    public long id;
    @SerializedName("create_time")
    public long createTime;
    public long groupId;
    public long taskId;
    public boolean isStick;
    public boolean isCommentForward;
    public long updateId;

    @SerializedName("content")
    public String content;
    @SerializedName("content_rich_span")
    public String contentRichSpan;
    @SerializedName("bottom_message")
    public String bottomMessage;
    @SerializedName("digg_count")
    public int diggCount;
    @SerializedName("bury_count")
    public int buryCount;
    @SerializedName("digg_bury_style")
    public int buryStyle;
    @SerializedName("forward_count")
    public int forwardCount;
    @SerializedName("dislike_style")
    public int dislikeStyle;

    @SerializedName("user_digg")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean userDigg;
    @SerializedName("user_bury")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean userBury;

    @SerializedName("is_owner")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean isOwner;

    @SerializedName("thumb_image_list")
    public List<Image> thumbImageList;

    @SerializedName("large_image_list")
    public List<Image> largeImageList;

    @SerializedName("user")
    public CommentUser user;

    /**
     * Filled from the "reply_to_comment" key. isReplyToReply only tests whether this field is
     * non-null.
     */
    @SerializedName("reply_to_comment")
    public CommentReferenceItem replyToReply;

    @SerializedName("repost_params")
    @JsonAdapter(Json2StringAdapter.class)
    public String repostParam;

    @SerializedName("group")
    public GroupInfo groupInfo;

    @NonNull
    public CommentState commentState = new CommentState();

    /**
     * Makes a shallow copy: the image lists, user, groupInfo, replyToReply and commentState are
     * shared by reference. Changing commentState on the copy therefore changes it on the source as
     * well. isCommentForward is not copied and stays false on the copy.
     */
    public ReplyItem copyBasicType() {
        ReplyItem reply = new ReplyItem();
        reply.id = id;
        reply.createTime = createTime;
        reply.content = content;
        reply.contentRichSpan = contentRichSpan;
        reply.diggCount = diggCount;
        reply.buryCount = buryCount;
        reply.buryStyle = buryStyle;
        reply.forwardCount = forwardCount;
        reply.userDigg = userDigg;
        reply.userBury = userBury;
        reply.isOwner = isOwner;
        reply.thumbImageList = thumbImageList;
        reply.largeImageList = largeImageList;
        reply.repostParam = repostParam;
        reply.bottomMessage = bottomMessage;
        reply.dislikeStyle = dislikeStyle;
        reply.groupInfo = groupInfo;
        reply.user = user;
        reply.replyToReply = replyToReply;
        reply.updateId = updateId;
        reply.groupId = groupId;
        reply.isStick = isStick;
        reply.taskId = taskId;
        reply.commentState = commentState;
        return reply;
    }

    public boolean isImageListEmpty() {
        return thumbImageList == null || thumbImageList.isEmpty();
    }

    public boolean isImagesListWithGif() {
        if (isImageListEmpty()) {
            return false;
        }
        for (Image image : thumbImageList) {
            if (image.isGif()) {
                return true;
            }
        }
        return false;
    }

    public boolean isReplyToReply() {
        return replyToReply != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ReplyItem item = (ReplyItem)o;
        // Only id is compared, so replies whose other fields differ are still equal.
        return id == item.id;
    }

    @Override
    public int hashCode() {
        // This folds the long into an int. For example, id 4294967297 (0x100000001) xor 1 gives
        // 0x100000000, which casts to 0.
        return (int) (id ^ (id >>> 32));
    }
}
