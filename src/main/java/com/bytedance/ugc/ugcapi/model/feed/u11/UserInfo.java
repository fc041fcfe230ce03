/*
 * Builds a user record from a user JSON object by copying scalar fields, deriving whether the
 * account is PGC from media_id, and attaching a PgcUser parsed from the same object. Parsing has a
 * side effect: for one live_info_type value it registers the user with the live service, so
 * calling the factory twice registers twice.
 */
package com.bytedance.ugc.ugcapi.model.feed.u11;

import com.bytedance.android.ttdocker.article.PgcUser;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.ugcapi.IUgcLiveService;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class UserInfo implements SerializableCompat {
    public String avatar_url;
    public boolean isPgcAccount;
    public boolean is_star_user;
    public int liveInfoType;
    public int live_business_type;
    public long media_id;
    public String name;
    public PgcUser pgcUser;
    public String room_schema;
    public String user_auth_info;
    public long user_id;
    public boolean user_verified;
    public String verified_content;

    public static UserInfo extractFromUserInfoJson(JSONObject object) {
        // A null input yields null rather than an empty record, so callers must check the result.
        if (object == null) {
            return null;
        }
        UserInfo userInfo = new UserInfo();
        userInfo.media_id = object.optLong("media_id");
        userInfo.user_id = object.optLong("user_id");
        // Any positive media_id marks a PGC account; 0, a negative value or a missing key gives
        // false.
        if (userInfo.media_id > 0) {
            userInfo.isPgcAccount = true;
        } else {
            userInfo.isPgcAccount = false;
        }
        userInfo.avatar_url = object.optString("avatar_url");
        userInfo.name = object.optString("name");
        userInfo.user_verified = object.optBoolean("user_verified");
        userInfo.is_star_user = object.optBoolean("is_star_user");
        userInfo.verified_content = object.optString("verified_content");
        userInfo.user_auth_info = object.optString("user_auth_info");
        userInfo.liveInfoType = object.optInt("live_info_type");
        userInfo.room_schema = object.optString("room_schema");
        userInfo.live_business_type = object.optInt("live_business_type");
        IUgcLiveService service;
        // Registration runs only when live_info_type equals 2, using the already parsed user_id,
        // room_schema and live_business_type.
        if (userInfo.liveInfoType == 2) {
            service = (IUgcLiveService) ServiceManager.getService(IUgcLiveService.class);
            // When no live service is registered, the step is skipped and parsing still completes.
            if (service != null) {
                service.addLiveUserWithAnimation(userInfo.user_id, userInfo.room_schema, true, userInfo.live_business_type);
            }
        }
        // PgcUser is read from this same object rather than a nested one, so media fields share
        // the user object's keys.
        userInfo.pgcUser = PgcUser.extractFromMediaInfoJson(object);
        return userInfo;
    }
}
