/*
 * Holds a user's profile fields. They are filled either by Gson through @SerializedName, with
 * alternate keys for name, description and schema, or by the JSON constructor, which applies a
 * fixed order of preference among those keys. Most fields are private with getter and setter
 * pairs; the live, remark and account-state flags are public. Two notions of PGC exist side by
 * side: isPgc() returns the is_pgc int, while getIsPgc() checks whether mediaID is non-empty, and
 * setIsPgc writes mediaID, not isPgc.
 */
package com.bytedance.article.common.model.ugc.user;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo implements SerializableCompat {

    @SerializedName("user_id")
    private long userId;
    @SuppressWarnings("unused")
    @SerializedName(value = "usr_name", alternate = {"name", "uname"})
    private String name;
    @SuppressWarnings("unused")
    @SerializedName(value = "usr_desc", alternate = {"desc", "user_intro"})
    private String desc;
    @SerializedName(value = "usr_schema", alternate = {"schema", "user_schema"})
    private String schema;
    @SuppressWarnings("unused")
    @SerializedName("avatar_url")
    private String avatarUrl;
    @SuppressWarnings("unused")
    @SerializedName("user_auth_info")
    private String userAuthInfo;
    @SuppressWarnings("unused")
    @SerializedName("user_verified")
    private int isVerified;
    @SuppressWarnings("unused")
    @SerializedName("verified_content")
    private String verifiedContent;
    @SuppressWarnings("unused")
    @SerializedName("media_id")
    private String mediaID;
    @SerializedName("medals")
    private String[] medals;
    @SerializedName("is_pgc")
    private int isPgc;
    @SerializedName("remark_name")
    public String reMarkName;
    @SerializedName("user_decoration")  //用户特殊标识
    private String userDecoration;

    @SerializedName("live_info_type")
    public int liveInfoType;
    @SerializedName("room_schema")
    public String liveSchema;

    /**
     * The JSON constructor overwrites this default of 0 with optInt, which gives 0 anyway when the
     * key is missing.
     */
    @SerializedName("is_update_seven") //是否七天内有发布历史
    public int isUpdatedInSevenDays = 0;

    @SerializedName("is_cancel") //是否注销账号
    public int isUnregistered;

    @SerializedName("is_banned") //是否封禁(被封号)
    public int isBanned;

    public UserInfo() {
    }

    /**
     * Parses the stored text again on each call. An empty or malformed value yields a new empty
     * JSONObject; a malformed one also prints a stack trace. The result is never null.
     */
    public JSONObject getAuthInfoJson() {
        if (!TextUtils.isEmpty(userAuthInfo)) {
            try {
                return new JSONObject(userAuthInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * True only when mediaID is non-empty; independent of the is_pgc value returned by isPgc().
     */
    public boolean getIsPgc() {
        return !StringUtils.isEmpty(mediaID);
    }

    public String[] getMedals() {
        return medals;
    }

    public String getName() {
        return name;
    }

    public String getSchema() {
        return schema;
    }

    public String getUserAuthInfo() {
        return userAuthInfo;
    }

    public String getUserDecoration() {
        return userDecoration;
    }

    public long getUserId() {
        return userId;
    }

    public String getVerifiedContent() {
        return verifiedContent;
    }

    public int isPgc() {
        return isPgc;
    }

    public int isVerified() {
        return isVerified;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Sets mediaID, which drives getIsPgc. For example, setIsPgc("") makes getIsPgc false and
     * leaves isPgc() unchanged.
     */
    public void setIsPgc(String mediaID) {
        this.mediaID = mediaID;
    }

    public void setMedals(String[] medals) {
        this.medals = medals;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPgc(int pgc) {
        isPgc = pgc;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public void setUserAuthInfo(String userAuthInfo) {
        this.userAuthInfo = userAuthInfo;
    }

    public void setUserDecoration(String userDecoration) {
        this.userDecoration = userDecoration;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVerified(int verified) {
        isVerified = verified;
    }

    public void setVerifiedContent(String verifiedContent) {
        this.verifiedContent = verifiedContent;
    }

    /**
     * A null object leaves every field at its default. Keys read with optString become "" when
     * missing. Name, desc and schema, however, stay null when none of their keys exist.
     */
    public UserInfo(JSONObject object) {
        if (object != null) {
            userId = object.optLong("user_id");
            // Takes the first key present in the order usr_name, name, uname. The same order
            // applies to desc (usr_desc, desc, user_intro) and schema (usr_schema, schema,
            // user_schema).
            if (object.has("usr_name")) {
                name = object.optString("usr_name");
            } else if (object.has("name")) {
                name = object.optString("name");
            } else if (object.has("uname")) {
                name = object.optString("uname");
            }
            if (object.has("usr_desc")) {
                desc = object.optString("usr_desc");
            } else if (object.has("desc")) {
                desc = object.optString("desc");
            } else if (object.has("user_intro")) {
                desc = object.optString("user_intro");
            }
            if (object.has("usr_schema")) {
                schema = object.optString("usr_schema");
            } else if (object.has("schema")) {
                schema = object.optString("schema");
            } else if (object.has("user_schema")) {
                schema = object.optString("user_schema");
            }
            avatarUrl = object.optString("avatar_url");
            userAuthInfo = object.optString("user_auth_info");
            isVerified = object.optInt("user_verified");
            verifiedContent = object.optString("verified_content");
            mediaID = object.optString("media_id");
            // Medals are filled only when the key holds an array; any other value leaves medals
            // null. The result has one entry per array element, each converted with optString, so
            // a number 3 becomes "3".
            if (object.has("medals")) {
                JSONArray result = object.optJSONArray("medals");
                if (result != null) {
                    medals = new String[result.length()];
                    for (int i = 0; i < medals.length; i++) {
                        medals[i] = result.optString(i);
                    }
                }
            }
            isPgc = object.optInt("is_pgc");
            reMarkName = object.optString("remark_name");
            userDecoration = object.optString("user_decoration");
            liveInfoType = object.optInt("live_info_type");
            liveSchema = object.optString("room_schema");
            isUpdatedInSevenDays = object.optInt("is_update_seven");
            isUnregistered = object.optInt("is_cancel");
            isBanned = object.optInt("is_banned");
        }
    }

}
