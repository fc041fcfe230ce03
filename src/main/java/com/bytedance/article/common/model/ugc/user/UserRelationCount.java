package com.bytedance.article.common.model.ugc.user;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * How many users follow this user and how many it follows.
 */
public class UserRelationCount implements SerializableCompat {
    @SerializedName("followers_count")
    public int followers_count;
    @SerializedName("followings_count")
    public int followings_count;

    public UserRelationCount(JSONObject object) {
        if (object != null) {
            followers_count = object.optInt("followers_count");
            followings_count = object.optInt("followings_count");
        }
    }
}
