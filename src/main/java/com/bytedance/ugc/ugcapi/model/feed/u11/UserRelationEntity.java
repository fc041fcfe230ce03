/*
 * Parses a user-relation JSON object into subscription state, a reply count and a nested user
 * record. The nested record comes from UserInfo's factory, so its live-service side effect also
 * runs here, and a true subscription flag is copied into the nested PgcUser entry.
 */
package com.bytedance.ugc.ugcapi.model.feed.u11;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class UserRelationEntity implements SerializableCompat {
    public boolean is_subscribe;
    public String recommend_reason;
    public int reply_count;
    public boolean show_pgc_subscribe;
    public UserInfo user_info;

    public static UserRelationEntity extractFromUserRelationJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        UserRelationEntity userRelationEntity = new UserRelationEntity();
        userRelationEntity.recommend_reason = object.optString("recommend_reason");
        userRelationEntity.is_subscribe = object.optBoolean("is_subscribe");
        userRelationEntity.show_pgc_subscribe = object.optBoolean("show_pgc_subscribe");
        userRelationEntity.reply_count = object.optInt("reply_count");
        // optJSONObject returns null for a missing or non-object value, which the factory turns
        // into a null user_info.
        userRelationEntity.user_info = UserInfo.extractFromUserInfoJson(object.optJSONObject("user_info"));
        // Only a true flag is pushed into the entry; false leaves the entry's state unchanged.
        // Each link is null-checked because user_info, pgcUser and entry can all be absent.
        if (userRelationEntity.is_subscribe && userRelationEntity.user_info != null && userRelationEntity.user_info.pgcUser != null && userRelationEntity.user_info.pgcUser.entry != null) {
            userRelationEntity.user_info.pgcUser.entry.setSubscribed(userRelationEntity.is_subscribe);
        }
        return userRelationEntity;
    }
}
