/*
 * Keeps a user's profile, verification and follow state, and converts it to and from JSON.
 * extractFromUserInfoJson accepts the two flags as an int or a boolean, and expands the
 * user_auth_info JSON string into authInfo and authType. extractFromUgcUser writes the flags back
 * as 1 or 0. The two are not symmetric: the live, room and auth-detail fields are only read, never
 * written. @Keep and SerializedName also let Gson map fans_count onto fansCount.
 */
package com.bytedance.article.common.model.detail;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class UgcUser implements Serializable {
    /**
     * Defaults to "" so it stays empty when user_auth_info is absent or fails to parse.
     */
    public String authType = "";
    public String authInfo = "";
    public String avatar_url;
    public String description;

    @SerializedName("fans_count")
    public int fansCount;
    public boolean follow;
    /**
     * True whenever the JSON carried a follow key, whatever its value, so callers can tell a
     * server value from the false default.
     */
    public boolean followStatusNeedSync;
    public int followers_count;
    public int following_count;
    public boolean isLoading;
    public int live_business_type;
    public int live_info_type;
    public String name;
    public String room_schema;
    public String schema;
    public String user_auth_info;
    public String user_decoration;
    public long user_id;
    /**
     * isUserVerified does not read this flag; it checks user_auth_info instead.
     */
    @Deprecated
    public boolean user_verified;
    public String verified_content;

    /**
     * Returns null for a null user. On a JSONException the stack trace is printed and the partly
     * filled object is returned. org.json's put with null removes the key, so null strings are
     * left out.
     */
    public static JSONObject extractFromUgcUser(UgcUser ugcUser) {
        if (ugcUser == null) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("avatar_url", ugcUser.avatar_url);
            jsonObject.put("name", ugcUser.name);
            jsonObject.put("description", ugcUser.description);
            jsonObject.put("user_id", ugcUser.user_id);
            // Flags are written as 1 or 0, which the int branch in extractFromUserInfoJson reads
            // back.
            jsonObject.put("user_verified", ugcUser.user_verified ? 1 : 0);
            jsonObject.put("verified_content", ugcUser.verified_content);
            jsonObject.put("user_auth_info", ugcUser.user_auth_info);
            jsonObject.put("follow", ugcUser.follow ? 1 : 0);
            jsonObject.put("fans_count", ugcUser.fansCount);
            jsonObject.put("user_decoration", ugcUser.user_decoration);
            jsonObject.put("followers_count", ugcUser.followers_count);
            jsonObject.put("following_count", ugcUser.following_count);
            jsonObject.put("schema", ugcUser.schema);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public static UgcUser extractFromUserInfoJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        UgcUser ugcUser = new UgcUser();
        ugcUser.avatar_url = jsonObject.optString("avatar_url");
        ugcUser.name = jsonObject.optString("name");
        ugcUser.description = jsonObject.optString("description");
        ugcUser.user_id = jsonObject.optLong("user_id");
        ugcUser.fansCount = jsonObject.optInt("fans_count");
        // the field may come as an int or as a boolean
        int verifiedValue = jsonObject.optInt("user_verified", -1);
        // -1 means the value was not numeric: "user_verified": true gives -1 from optInt, so
        // optBoolean then reads true, while 2 gives true and 0 gives false.
        if (verifiedValue == -1) {
            ugcUser.user_verified = jsonObject.optBoolean("user_verified", false);
        } else {
            ugcUser.user_verified = verifiedValue != 0;
        }
        ugcUser.verified_content = jsonObject.optString("verified_content");
        ugcUser.user_auth_info = jsonObject.optString("user_auth_info");
        // user_auth_info is itself JSON text. If it fails to parse, authInfo and authType keep
        // their "" defaults, but the raw string is still kept.
        if (!TextUtils.isEmpty(ugcUser.user_auth_info)) {
            try {
                JSONObject authInfoJson = new JSONObject(ugcUser.user_auth_info);
                ugcUser.authInfo = authInfoJson.optString("auth_info");
                ugcUser.authType = authInfoJson.optString("auth_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ugcUser.user_decoration = jsonObject.optString("user_decoration");
        ugcUser.followers_count = jsonObject.optInt("followers_count");
        ugcUser.following_count = jsonObject.optInt("following_count");
        ugcUser.schema = jsonObject.optString("schema");
        // Same int-or-boolean handling as user_verified: "follow": 1 gives true, and "follow":
        // true falls through to optBoolean.
        int followValue = jsonObject.optInt("follow", -1);
        if (followValue == -1) {
            ugcUser.follow = jsonObject.optBoolean("follow", false);
        } else {
            ugcUser.follow = followValue != 0;
        }
        ugcUser.followStatusNeedSync = jsonObject.has("follow");
        ugcUser.live_info_type = jsonObject.optInt("live_info_type");
        ugcUser.room_schema = jsonObject.optString("room_schema");
        ugcUser.live_business_type = jsonObject.optInt("live_business_type");
        return ugcUser;
    }

    /**
     * Verification here depends only on a non-empty user_auth_info, so a user with user_verified
     * set but no auth info counts as not verified.
     */
    public boolean isUserVerified() {
        return !TextUtils.isEmpty(this.user_auth_info);
    }
}
