/*
 * Holds one comment as parsed from JSON: author fields, text and rich-span markup, image lists,
 * counters, nested replies and local display state. getCommentUser gathers the flat author fields
 * into a new CommentUser. updateUserInfo writes back only a subset of a CommentUser, so the two
 * methods are not exact inverses. Fields without @SerializedName, such as group, toDanmaku,
 * repostParams, taskId, isStick, canStick and commentEnterFrom, carry no explicit JSON key.
 */
package com.bytedance.components.comment.model.basemodel;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.bytedance.components.comment.model.CommentState;
import com.bytedance.components.comment.util.GsonBooleanTypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

/**
 * 评论基础数据
 */
@Keep
public class CommentItem implements Serializable {
    public GroupInfo group;

    @SerializedName("id")
    public long id;

    @SerializedName("group_id")
    public long groupId;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("user_profile_image_url")
    public String avatar;

    @JsonAdapter(GsonBooleanTypeAdapter.class)
    @SerializedName("user_verified")
    public boolean userVerified;
    @SerializedName("verified_reason")
    public String verifiedReason;
    @SerializedName("user_bury")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean userBury;
    @SerializedName("user_digg")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean userDigg;
    @SerializedName("is_followed")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean isFollowed;
    @SerializedName("is_following")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean isFollowing;
    @SerializedName("is_blocked")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean isBlocked;
    @SerializedName("is_blocking")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean isBlocking;

    @SerializedName("is_high_quality")
    public boolean isHighQuality = false;
    @SerializedName("has_author_digg")
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    public boolean authorDigg;
    @SerializedName("author_badge")
    public List<Image> authorBadges;
    @SerializedName("author_badge_night")
    public List<Image> authorBadgesNight;

    @SerializedName("user_auth_info")
    public String userAuthInfo;
    @SerializedName("user_decoration")
    public String userDecoration;

    @SerializedName("text")
    public String content;

    @SerializedName("create_time")
    public long createTime;

    @SerializedName("thumb_image_list")
    public List<Image> thumbImageList;
    @SerializedName("large_image_list")
    public List<Image> largeImageList;

    @SerializedName("multi_media")
    public MultiMedia multiMedia;

    @SerializedName("content_rich_span")
    public String contentRichSpan;

    @SerializedName("bottom_message")
    public String bottomMessage;
    @SerializedName("digg_count")
    public int diggCount;
    @SerializedName("reply_count")
    public int replyCount;
    @SerializedName("forward_count")
    public int forwardCount;
    @SerializedName("bury_count")
    public int buryCount;
    @SerializedName("digg_bury_style")
    public int buryStyle;
    @SerializedName("dislike_style")
    public int dislikeStyle;
    @SerializedName("has_multi_media")
    public boolean hasMultiMedia;
    /**
     * Replies are the same CommentItem type, so a parsed comment can nest further replies
     * recursively.
     */
    @SerializedName("reply_list")
    public List<CommentItem> mReplyList;

    @SerializedName("source")
    public Source source;
    @SerializedName("tags")
    public int[] tags;

    @SerializedName("show_tags")
    public int showTags;
    public boolean toDanmaku;
    @SerializedName("comment_repost_schema")
    public String repostSchema;
    public String repostParams;


    public long taskId;
    public boolean isStick;
    public boolean canStick = false;

    // 列表项的进入来源
    public String commentEnterFrom = "";

    /**
     * Starts as a fresh CommentState so it is non-null, as the annotation declares.
     */
    @NonNull
    public CommentState commentState = new CommentState();


    /**
     * Builds a new CommentUser on every call. The badge lists are assigned by reference, so
     * changing a list through the returned user also changes it on this comment.
     */
    public CommentUser getCommentUser() {
        CommentUser user = new CommentUser();
        user.userId = userId;
        user.name = userName;
        user.avatarUrl = avatar;
        user.userVerified = userVerified;
        user.verifiedReason = verifiedReason;
        user.userAuthInfo = userAuthInfo;
        user.userDecoration = userDecoration;
        user.isFollowed = isFollowed;
        user.isFollowing = isFollowing;
        user.isBlocked = isBlocked;
        user.isBlocking = isBlocking;
        user.authorBadges = authorBadges;
        user.authorBadgesNight = authorBadgesNight;
        return user;
    }

    /**
     * Only thumbImageList is checked; largeImageList does not affect the result.
     */
    public boolean isImageListEmpty() {
        return thumbImageList == null || thumbImageList.isEmpty();
    }

    /**
     * Returns false for a null or empty thumbnail list, and stops at the first thumbnail whose
     * isGif reports true.
     */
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

    /**
     * A null user is ignored. userId, name, avatar and verified flag are overwritten
     * unconditionally, even with null values. userAuthInfo is replaced only when the new value is
     * non-empty, so an empty string keeps the old one. The verified reason, decoration, follow and
     * block flags, and badges are left unchanged.
     */
    public void updateUserInfo(CommentUser user) {
        if (user == null) {
            return;
        }
        this.userId = user.userId;
        this.userName = user.name;
        this.avatar = user.avatarUrl;
        this.userVerified = user.userVerified;
        if(!TextUtils.isEmpty(user.userAuthInfo)) {
            this.userAuthInfo = user.userAuthInfo;
        }
    }
}
