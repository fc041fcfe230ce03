package com.bytedance.article.common.model.ugc.user;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * The viewer's relation to a user: 1 for yes, 0 for no.
 */
public class UserRelation implements SerializableCompat {
    @SerializedName("is_followed")
    private int isFollowed;
    @SerializedName("is_following")
    private int isFollowing;
    @SerializedName("is_friend")
    private int isFriend;

    public UserRelation() {
    }

    public UserRelation(JSONObject object) {
        if (object != null) {
            isFollowed = object.optInt("is_followed");
            isFollowing = object.optInt("is_following");
            isFriend = object.optInt("is_friend");
        }
    }

    public int getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(int isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getIsFollowing() {
        return isFollowing;
    }

    public void setIsFollowing(int isFollowing) {
        this.isFollowing = isFollowing;
    }

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }
}
