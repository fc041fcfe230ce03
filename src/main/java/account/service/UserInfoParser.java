/*
 * Turns an account JSON reply into a UserInfo2 by filling an AccountInfo. Ids and contact fields
 * come first. Then the email, the mobile and each connected platform are stored as TokenState
 * values in info.accounts, and profile fields are copied last. Missing fields fall back to optX
 * defaults, but a broken connects entry throws and aborts the whole parse.
 */
package account.service;

import android.text.TextUtils;

import app.core.passport.account.user.UserInfo2;
import app.token.account.AccountInfo;
import app.token.account.state.TokenState;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserInfoParser {
    public UserInfoParser() {
    }

    public static UserInfo2 parseUserInfo(JSONObject data, JSONObject headers) throws Exception {
        AccountInfo info = new AccountInfo(data, headers);
        // Every field below is read from info.data, not directly from the data argument.
        JSONObject raw = info.data;
        // Missing ids default to 0 or to the empty string rather than null.
        info.userId = raw.optLong("user_id", 0L);
        info.secUserId = raw.optString("sec_user_id", "");
        info.sessionId = raw.optString("session_key", "");
        info.secUserId = raw.optString("sec_user_id", "");
        // Integer flags become booleans: any non-zero value, negatives included, means true.
        info.newUser = raw.optInt("new_user") != 0;
        info.mobile = raw.optString("mobile", "");
        info.hasPassword = raw.optInt("has_password") != 0;
        info.secUid = raw.optString("sec_user_id", "");
        info.visitor = raw.optBoolean("is_visitor_account", false);
        String email = raw.optString("email", "");
        info.email = email;
        TokenState mobile = new TokenState("mobile");
        TokenState emailState = new TokenState("email");
        emailState.token = email;
        // Email and mobile entries are added only when non-empty, so an absent address adds no
        // entry.
        if (!TextUtils.isEmpty(email)) {
            info.accounts.put(emailState.key, emailState);
        }

        mobile.token = info.mobile;
        if (!TextUtils.isEmpty(mobile.token)) {
            info.accounts.put(mobile.key, mobile);
        }

        // Connected platforms share the accounts map with the email and mobile entries, so a
        // platform named mobile or email competes with them under the same replace rule below.
        JSONArray connects = raw.optJSONArray("connects");
        if (connects != null) {
            int count = connects.length();
            long now = System.currentTimeMillis();

            for (int i = 0; i < count; ++i) {
                // getJSONObject and getString throw JSONException on a non-object element or a
                // missing platform, which ends the whole parse.
                JSONObject connect = connects.getJSONObject(i);
                String key = connect.getString("platform");
                // Entries with an empty platform name are skipped.
                if (key != null && key.length() != 0) {
                    TokenState ts = new TokenState(key);
                    // screen_name wins over platform_screen_name; if neither is present, the token
                    // keeps its initial value.
                    if (connect.has("screen_name")) {
                        ts.token = connect.optString("screen_name");
                    } else if (connect.has("platform_screen_name")) {
                        ts.token = connect.optString("platform_screen_name");
                    }

                    ts.sessionId = connect.optString("profile_image_url");
                    ts.secret = connect.optString("platform_uid");
                    ts.tokenSign = connect.optString("sec_platform_uid");
                    ts.lastUpdateTime = connect.optLong("modify_time");
                    connect.optString("create_time");
                    ts.lastCheckTime = raw.optLong("user_id", 0L);
                    long expire = connect.optLong("expires_in");
                    ts.loggedIn = true;
                    if (expire > 0L) {
                        // expires_in is in seconds: 3600 at now = 1,000,000 ms gives 1,000,000 +
                        // 3,600,000 = 4,600,000. A zero or negative value leaves expireTime unset.
                        ts.expireTime = now + expire * 1000L;
                    }

                    // refreshTime keeps the raw seconds value, including zero or negative.
                    ts.refreshTime = expire;
                    // an entry with a newer modify time is kept
                    TokenState old = info.accounts.get(key);
                    // Ties replace: an equal modify time lets the later array entry win, and an
                    // existing entry with a non-positive time is always replaced.
                    if (old == null || old.lastUpdateTime <= 0L || old.lastUpdateTime <= ts.lastUpdateTime) {
                        info.accounts.put(key, ts);
                    }
                }
            }
        }

        // country_code defaults to -1 when absent; kids mode is on only for exactly 1.
        info.countryCode = raw.optInt("country_code", -1);
        info.kidsMode = raw.optInt("is_kids_mode") == 1;
        JSONObject userData = info.data;
        // name takes priority over username; if neither exists, info.name keeps its prior value.
        if (userData.has("name")) {
            info.name = userData.optString("name");
        } else if (userData.has("username")) {
            info.name = userData.optString("username");
        }

        info.avatar = userData.optString("avatar_url");
        info.description = userData.optString("description");
        info.errorCode = userData.optInt("can_be_found_by_phone");
        info.status = userData.optInt("share_to_repost", -1);
        // Only the low bit of user_privacy_extend goes into retryCount, so 5 gives 1 and 4 gives
        // 0; expireType keeps the whole value.
        info.retryCount = userData.optInt("user_privacy_extend") & 1;
        info.expireType = userData.optInt("user_privacy_extend");
        info.flag = userData.optInt("gender");
        info.sessionKey = userData.optString("screen_name");
        info.refreshToken = userData.optString("verified_content");
        boolean generated = userData.optBoolean("is_generated");
        info.verified = userData.optBoolean("user_verified");
        info.active = userData.optInt("is_recommend_allowed") != 0;
        info.channel = userData.optString("recommend_hint_message");
        info.source = userData.optString("user_decoration");
        info.accessToken = userData.optString("user_auth_info");
        info.userName = userData.optString("birthday");
        info.avatarUrl = userData.optString("area");
        info.nickname = userData.optString("industry");
        info.count = userData.optInt("is_blocked");
        info.level = userData.optInt("is_blocking");
        boolean enabled = userData.optBoolean("is_toutiao");
        int hasPassword = userData.optInt("has_password");
        info.enabled = enabled;
        JSONObject median = userData.optJSONObject("media");
        // Media fields are set only when a media object is present; otherwise they keep their
        // prior values.
        if (median != null) {
            info.region = median.optString("avatar_url");
            info.updateTime = median.optLong("id");
            info.country = median.optString("name");
            info.version = median.optInt("display_app_ocr_entrance", 0);
        }

        int followingCount = userData.optInt("followings_count");
        int followerCount = userData.optInt("followers_count");
        int recentVisit = userData.optInt("visit_count_recent");
        info.expireTime = userData.optLong("media_id");
        info.deviceId = userData.optString("bg_img_url");
        int appId = userData.optInt("app_id");
        return info;
    }
}
