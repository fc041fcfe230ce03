package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The group (article or post) that an update, a comment shown on its own page, belongs to. */
@Keep
public class UpdateGroup implements Serializable {
    @SerializedName("group_id")
    public long groupId;
    @SerializedName("item_id")
    public long itemId;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String userName;
    @SerializedName("title")
    public String title;
    @SerializedName("thumb_url")
    public String thumbUrl;
    @SerializedName("open_url")
    public String openUrl;
    @SerializedName("has_video")
    public boolean hasVideo;

    public boolean hasVideo() {
        return hasVideo;
    }
}
