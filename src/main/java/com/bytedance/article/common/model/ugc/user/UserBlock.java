package com.bytedance.article.common.model.ugc.user;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * Block state between the viewer and a user: 1 for yes, 0 for no.
 */
public class UserBlock implements SerializableCompat {
    @SerializedName("is_blocked")
    public int is_blocked;
    @SerializedName("is_blocking")
    public int is_blocking;

    public UserBlock(JSONObject object) {
        if (object != null) {
            is_blocked = object.optInt("is_blocked");
            is_blocking = object.optInt("is_blocking");
        }
    }
}
