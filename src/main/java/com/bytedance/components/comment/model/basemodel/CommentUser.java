package com.bytedance.components.comment.model.basemodel;

import androidx.annotation.Keep;

import com.bytedance.components.comment.util.GsonBooleanTypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.List;

/** The author of a comment or reply, as the server sends it. */
@Keep
public class CommentUser implements Serializable {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar_url")
    public String avatarUrl;
    @JsonAdapter(GsonBooleanTypeAdapter.class)
    @SerializedName("user_verified")
    public boolean userVerified;
    @SerializedName("verified_reason")
    public String verifiedReason;
    @SerializedName("description")
    public String description;
    @SerializedName("user_auth_info")
    public String userAuthInfo;
    @SerializedName("user_decoration")
    public String userDecoration;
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
    @SerializedName("followers_count")
    public int followersCount;
    @SerializedName("author_badge")
    public List<Image> authorBadges;
    @SerializedName("author_badge_night")
    public List<Image> authorBadgesNight;
}
