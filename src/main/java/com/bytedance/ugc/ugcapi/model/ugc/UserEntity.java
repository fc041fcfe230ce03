/*
 * Holds a user's raw server fields, keeping the relation and verification flags as the integers
 * the JSON carries rather than booleans. The JSON constructor reads each key with optInt,
 * optString or optLong and walks the icon and medal arrays by hand. parseDongtaiRetweetUserModel
 * reads the same keys, but takes user_verified and user_id through TTJSONUtils. It also turns the
 * icon and medal values into lists through JSONConverter with Gson type tokens. Unlike User,
 * building one from JSON calls no services.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import com.bytedance.article.common.utils.TTJSONUtils;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserEntity implements SerializableCompat {

    private static final long serialVersionUID = 8773483548612986534L;
    /**
     * Raw JSON number, 0 when the key is absent; it is not narrowed to a boolean.
     */
    public int is_friend;

    public int is_blocked;
    public int is_blocking;

    public int is_following;
    public int is_followed;

    public int user_verified;

    public String avatar_url;
    public String desc;
    public String screen_name;
    public String remark_name;
    public String name;

    public long user_id;

    public int followings_count;
    public String mobile_hash;
    public String verified_agency;
    public int reason_type;
    public int gender;
    public int followers_count;
    public String verified_content;
    public String recommend_reason;
    public String mobile;

    public String schema;

    public String user_auth_info;

    public List<UserIconStruct> user_role_icons;

    public List<String> medals;

    public String user_decoration;

    // live_info_type == 2,表示用户正在直播
    public int live_info_type;

    // 直播间的 schema
    public String room_schema;

    public UserEntity() {
    }

    /**
     * A null object leaves every field at its default. Missing keys give 0 for numbers and an
     * empty string for text.
     */
    public UserEntity(JSONObject json) {
        if (json == null) {
            return;
        }
        is_friend = json.optInt("is_friend");

        is_blocked = json.optInt("is_blocked");

        is_blocking = json.optInt("is_blocking");

        is_following = json.optInt("is_following");

        is_followed = json.optInt("is_followed");

        user_verified = json.optInt("user_verified");

        avatar_url = json.optString("avatar_url");

        desc = json.optString("desc");

        screen_name = json.optString("screen_name");

        remark_name = json.optString("remark_name");

        user_id = json.optLong("user_id");

        followings_count = json.optInt("followings_count");

        mobile_hash = json.optString("mobile_hash");

        verified_agency = json.optString("verified_agency");

        reason_type = json.optInt("reason_type");

        name = json.optString("name");

        gender = json.optInt("gender");

        followers_count = json.optInt("followers_count");

        verified_content = json.optString("verified_content");

        recommend_reason = json.optString("recommend_reason");

        mobile = json.optString("mobile");

        schema = json.optString("schema");

        user_auth_info = json.optString("user_auth_info");

        // Icon entries that are not JSON objects are skipped. When the key is missing or the array
        // is empty, the field stays null rather than an empty list.
        if (json.has("user_role_icons")) {
            JSONArray iconStructJsonArray = json.optJSONArray("user_role_icons");
            if (iconStructJsonArray != null && iconStructJsonArray.length() > 0) {
                user_role_icons = new ArrayList<>();
                for (int i = 0; i < iconStructJsonArray.length(); i++) {
                    JSONObject jsonObject = iconStructJsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        UserIconStruct data = new UserIconStruct(jsonObject);
                        user_role_icons.add(data);
                    }
                }
            }
        }

        // Medals are copied in array order; as with icons, an absent or empty array leaves the
        // field null.
        if (json.has("medals")) {
            JSONArray jsonArray = json.optJSONArray("medals");
            if (jsonArray != null && jsonArray.length() > 0) {
                medals = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    String mData = jsonArray.optString(i);
                    medals.add(mData);
                }
            }
        }

        user_decoration = json.optString("user_decoration");

        room_schema = json.optString("room_schema");
        live_info_type = json.optInt("live_info_type");
    }

    /**
     * Returns null for a null object instead of a default entity. user_verified is read as a
     * boolean and stored as 1 or 0, so true becomes 1.
     */
    public static UserEntity parseDongtaiRetweetUserModel(JSONObject jsonObject) {
        if (jsonObject != null) {
            UserEntity userModel = new UserEntity();
            userModel.is_friend = jsonObject.optInt("is_friend");
            userModel.is_blocked = jsonObject.optInt("is_blocked");
            userModel.is_blocking = jsonObject.optInt("is_blocking");
            userModel.is_following = jsonObject.optInt("is_following");
            userModel.is_followed = jsonObject.optInt("is_followed");
            userModel.user_verified = TTJSONUtils.optBoolean(jsonObject, "user_verified", false) ? 1 : 0;
            userModel.avatar_url = jsonObject.optString("avatar_url");
            userModel.desc = jsonObject.optString("desc");
            userModel.screen_name = jsonObject.optString("screen_name");
            userModel.remark_name = jsonObject.optString("remark_name");
            userModel.user_id = TTJSONUtils.optLong(jsonObject, "user_id");
            userModel.followings_count = jsonObject.optInt("followings_count");
            userModel.mobile_hash = jsonObject.optString("mobile_hash");
            userModel.verified_agency = jsonObject.optString("verified_agency");
            userModel.reason_type = jsonObject.optInt("reason_type");
            userModel.name = jsonObject.optString("name");
            userModel.gender = jsonObject.optInt("gender");
            userModel.followers_count = jsonObject.optInt("followers_count");
            userModel.verified_content = jsonObject.optString("verified_content");
            userModel.recommend_reason = jsonObject.optString("recommend_reason");
            userModel.mobile = jsonObject.optString("mobile");
            userModel.schema = jsonObject.optString("schema");
            userModel.user_auth_info = jsonObject.optString("user_auth_info");

            String imageInfoStr = jsonObject.optString("user_role_icons");
            // The icon value is taken in string form and handed to JSONConverter with a Gson
            // TypeToken. The token's anonymous subclass keeps the List<UserIconStruct> element
            // type available at runtime.
            userModel.user_role_icons = JSONConverter.fromJson(imageInfoStr, new TypeToken<List<UserIconStruct>>() {}.getType());

            String medal = jsonObject.optString("medals");
            // Medals take the same string-then-convert path, with a List<String> type token.
            userModel.medals = JSONConverter.fromJson(medal, new TypeToken<List<String>>() {}.getType());

            userModel.user_decoration = jsonObject.optString("user_decoration");

            userModel.room_schema = jsonObject.optString("room_schema");
            userModel.live_info_type = jsonObject.optInt("live_info_type");

            return userModel;
        }
        return null;
    }

}
