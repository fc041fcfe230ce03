package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** The article or post a comment list belongs to. */
@Keep
public class GroupInfo implements Serializable {
    @SerializedName("group_id")
    public long groupId;
    @SerializedName("item_id")
    public long itemId;
    @SerializedName("user_id")
    public long userId;
    @SerializedName("user_name")
    public String userName;
}
