/*
 * Holds the shared constants of the account layer: extra keys, request and message codes, platform
 * and action names, keys for user fields, and full endpoint URLs. The URLs are built once during
 * class initialization by joining one of two host prefixes with a path. A fixed table of action
 * names is indexed by numeric id, and a static block fills a reverse name-to-id map from that
 * table, so getActionById and getActionId translate in both directions. Nothing in the class
 * changes any field after class initialization.
 */
package com.ss.android.account.model;

import com.bytedance.common.utility.StringUtils;

import app.util2.StringLogUtils;

import java.util.concurrent.ConcurrentHashMap;

public class SpipeDataConstants {
    /**
     * Keys for extras. The reading side must use the same constant, because a mismatched string
     * only finds no value under that key.
     */
    public static final String BUNDLE_CHECK_FIRST_AUTH = "check_first_auth";
    public static final String BUNDLE_FROM = "from";
    public static final String BUNDLE_PLATFORM = "platform";
    public static final String BUNDLE_CALLBACK_URL = "callback";
    public static final String BUNDLE_REPEAT_BIND_ERROR = "repeat_bind_error";
    public static final String BUNDLE_AUTH_EXT_VALUE = "auth_ext_value";
    public static final String BUNDLE_ENTER_FROM_EVENT = "enter_from_event";
    public static final int CODE_CHANGE_BIND = 1057;

    /**
     * 2002 is also the value of MSG_USERINFO_VERIFY_BY_MOBILE further down. A switch on a received
     * code therefore cannot tell them apart, and it cannot list both as separate case labels.
     */
    public static final int CODE_REGISTER_CODE_NEED_VERIFY_MOBILE = 2001;
    public static final int CODE_LOGIN_CODE_NEED_VERIFY_MOBILE = 2002;
    /**
     * Three consecutive request codes, 32972 to 32974. They do not overlap the REQ_ codes 1001 to
     * 1006 further down.
     */
    public static final int REQ_CODE_QZONE_SSO = 32974;
    public static final int REQ_CODE_WEIBO_SSO = 32973;
    public static final int REQ_CODE_WEB_OAUTH = 32972;
    public static final int OP_ERROR_SWITCH_BIND_SDK = 200;
    /**
     * Handler message codes. Each OK/ERROR pair uses the OK code plus one for the error, for
     * example MSG_USERINFO_OK 1001 and MSG_USERINFO_ERROR 1002.
     */
    public static final int MSG_NOTIFY_ACCOUNT_REFRESH = 1000;
    public static final int MSG_COMMENT_ACTION_OK = 1011;
    public static final int MSG_COMMENT_ACTION_ERROR = 1012;
    public static final int MSG_POST_OK = 1009;
    public static final int MSG_POST_ERROR = 1010;
    public static final int MSG_ACTION_OK = 1005;
    public static final int MSG_ACTION_ERROR = 1006;
    public static final int MSG_USERINFO_OK = 1001;
    public static final int MSG_USERINFO_ERROR = 1002;
    public static final int MSG_COMMENTS_OK = 1003;
    public static final int MSG_COMMENTS_ERROR = 1004;
    public static final int MSG_UNBIND_OK = 1019;
    public static final int MSG_UNBIND_ERROR = 1020;
    /**
     * The avatar and avatar-upload pairs share the numbers 1023 and 1024. A handler sees one code
     * for both operations and cannot use both names as separate case labels in one switch.
     */
    public static final int MSG_AVATAR_OK = 1023;
    public static final int MSG_AVATAR_ERROR = 1024;
    public static final int MSG_AVATAR_UPLOAD_OK = 1023;
    public static final int MSG_AVATAR_UPLOAD_ERROR = 1024;
    public static final int MSG_DESC_OK = 1021;
    public static final int MSG_DESC_ERROR = 1022;
    public static final int MSG_GET_UPDATES_OK = 1015;
    public static final int MSG_GET_UPDATES_ERROR = 1016;
    public static final int MSG_LOGOUT_OK = 1017;
    public static final int MSG_LOGOUT_ERROR = 1018;
    public static final int MSG_DELETE_COMMENT_OK = 1025;
    public static final int MSG_DELETE_COMMENT_ERROR = 1026;
    public static final int MSG_DELETE_ESSAY_OK = 1027;
    public static final int MSG_DELETE_ESSAY_ERROR = 1028;
    public static final int MSG_ESSAY_PROFILE_OK = 1029;
    public static final int MSG_ESSAY_PROFILE_ERROR = 1030;
    public static final int MSG_HIDEN_INTEGRAL_DLG = 1032;
    public static final int MSG_ESSAY_LOCAL_REPIN_COUNT = 1031;
    public static final int MSG_BATCH_ACTION = 1033;
    public static final int MSG_REPORT_OK = 1034;
    public static final int MSG_REPORT_ERROR = 1035;
    public static final int MSG_MODIFY_GENDER_OK = 1036;
    public static final int MSG_MODIFY_GENDER_ERROR = 1037;
    public static final int MSG_STATS_OK = 1013;
    public static final int MSG_STATS_ERROR = 1014;
    public static final int MSG_USERNAME_ERROR = 1008;
    public static final int MSG_USERNAME_OK = 1007;
    public static final int MSG_BLOCK_USER_EXCEED_LIMIT = 1056;//超过上限
    public static final int MSG_CODE_DESTROY_ACCOUNT = 1060;
    public static final int MSG_CONTACTS_ERROR = 1051;
    public static final int MSG_CONTACTS_EMPTY = 1052;
    public static final int MSG_CONTACTS_RESPONSE_ERROR = 1053;
    public static final int MSG_CONTACT_HEADER_EXCEPTION = 1054;

    /**
     * Platform identifiers. Several hold a string unlike the constant's name: PLAT_NAME_DOUYIN
     * holds "aweme" and PLAT_NAME_QZONE holds "qzone_sns". Compare against the constant rather
     * than a literal guessed from the name.
     */
    public static final String PLAT_NAME_DOUYIN = "aweme";
    public static final String PLAT_NAME_DOUYIN_V2 = "aweme_v2";
    public static final String PLAT_NAME_WX = "weixin";
    public static final String PLAT_NAME_QZONE = "qzone_sns";
    public static final String PLAT_NAME_TENCENT = "qq_weibo";
    public static final String PLAT_NAME_KAIXIN = "kaixin_sns";
    public static final String PLAT_NAME_RENREN = "renren_sns";
    public static final String PLAT_NAME_MOBILE = "mobile";
    public static final String PLAT_NAME_EMAIL = "email";
    public static final String PLAT_NAME_HUAWEI = "huawei";
    public static final String PLAT_NAME_MORE_LOGIN = "more";
    public static final String PLAT_NAME_TELECOM = "telecom";
    /**
     * Action names. Those listed in ACTION_ARRAY get numeric ids through getActionId. The
     * POST_MSG_ACTION_ constants hold the same strings as their ACTION_ counterparts, so the two
     * compare equal.
     */
    public static final String ACTION_LIKE = "like";
    public static final String ACTION_UNLIKE = "unlike";
    public static final String ACTION_DIGG = "digg";
    public static final String ACTION_UNDIGG = "undigg";
    public static final String ACTION_BURY = "bury";
    public static final String ACTION_UNBURY = "unbury";
    public static final String ACTION_DISLIKE = "dislike";
    public static final String ACTION_UNDISLIKE = "undislike";
    public static final String ACTION_SHARE = "share";
    public static final String ACTION_SHARE_QQ = "share_qq";
    public static final String ACTION_SHARE_SYSTEM = "share_system";
    public static final String POST_MSG_ACTION_BURY = "bury";
    public static final String POST_MSG_ACTION_DIGG = "digg";
    public static final String POST_MSG_ACTION_REPIN = "repin";
    public static final String ACTION_REPIN = "repin";
    public static final String ACTION_UNREPIN = "unrepin";
    public static final String ACTION_PLAY = "play";
    public static final String POST_MSG_ACTION_COMMENT = "comment";
    public static final String ACTION_COMMENT = "comment";
    public static final String ACTION_DOWNLOAD = "download";
    public static final String POST_MSG_ACTION_UNDIGG = "undigg";
    /**
     * Not in ACTION_ARRAY, so getActionId returns 0 for it. The same holds for ACTION_UNBURY,
     * ACTION_MULTIUNREPIN and ACTION_UNDIGG's sibling POST_MSG_ACTION_UNDIGG only through its
     * shared string "undigg", which does have id 21.
     */
    public static final String ACTION_CANCEL_DIGG = "cancel_digg";
    public static final String ACTION_SHARE_QZONE = "share_qzone";
    public static final String ACTION_SHARE_WEIXIN = "share_weixin";
    public static final String ACTION_SHARE_WX_MOMENTS = "share_wx_moments";
    public static final String POST_MSG_ACTION_SHARE = "share";
    public static final String ACTION_SHARE_DINGDING = "share_dingding";

    public static final String ACTION_MULTIUNREPIN = "multiunrepin";

    public static final int OP_ERROR_PLATFORM_EXPIRE = 108;
    public static final int OP_ERROR_ANTISPAM = 110;
    public static final int OP_ERROR_ITEM_ACTION_FAIL = 109;
    public static final int OP_ERROR_INVALID_NAME = 107;
    public static final int OP_ERROR_NAME_EXISTED = 106;
    public static final int OP_ERROR_SESSION_EXPIRE = 105;
    /**
     * The network-level codes 12 to 21 sit below the server operation codes, which start at 105.
     */
    public static final int OP_ERROR_SSL = 21;
    public static final int OP_ERROR_UNKNOWN = 18;
    /**
     * OP_ERROR_NOT_LOGIN and OP_ERROR_UGC_POST_ACTIVITY_END are both 113. OP_ERROR_CONNNENT_EXITS
     * and OP_ERROR_CONNECT_EXIST are both 114. A received code alone cannot tell either pair
     * apart.
     */
    public static final int OP_ERROR_NOT_LOGIN = 113;
    public static final int OP_ERROR_NETWORK_ERROR = 15;
    public static final int OP_ERROR_NETWORK_TIMEOUT = 14;
    public static final int OP_ERROR_NO_CONNECTION = 12;
    public static final int OP_ERROR_UGC_POST_TOO_FAST = 112;
    public static final int OP_ERROR_UGC_POST_ACTIVITY_END = 113;
    public static final int OP_ERROR_CONNNENT_EXITS = 114;
    public static final int OP_ERROR_CONNECT_SWITCH = 111;
    public static final int OP_ERROR_CONNECT_EXIST = 114;
    /**
     * Gender values 0 to 2. GENDER_NONE is 0, which is also the default of an int field that was
     * never set.
     */
    public static final int GENDER_NONE = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;
    /**
     * 128 is bit 7, outside the low four bits that MASK_PLATFORM_INDEX selects, so one int can
     * carry both the flag and an index.
     */
    public static final int FLAG_NEW_PLATFORM = 128;
    public static final String SS_NAME = "snssdk";
    public static final String TAG = "snssdk";
    /**
     * Keys for user and session fields. Changing a string changes the key that every reader and
     * writer uses.
     */
    public static final String KEY_USER_NAME = "user_name";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_VERIFIED = "user_verified";
    public static final String KEY_USER_LOCATION = "user_location";
    public static final String KEY_USER_GENDER = "user_gender";
    public static final String KEY_USER_SCORE = "user_score";
    public static final String KEY_USER_BIRTHDAY = "user_birthday";
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_SESSION = "session";
    public static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_USER_DESCRIPTION = "user_description";
    public static final String KEY_MEDIA_ID = "media_id";
    public static final String KEY_MOBILE_PHONE = "mobile";
    public static final String KEY_SCREEN_NAME = "screen_name";
    public static final String KEY_SELECTED_PLATFORMS = "platforms";
    public static final String KEY_PUBLISH_SELECTED_PLATFORMS = "publish_selected_platforms";
    public static final String KEY_SHOWED_PLATFORMS = "showed_platforms";
    public static final String KEY_RECOMMEND_HINT_MESSAGE = "recommend_hint_message";
    public static final String KEY_IS_RECOMMEND_ALLOWED = "is_recommend_allowed";
    public static final String KEY_SESSION_KEY = "session_key";
    public static final String KEY_PGC_MEDIAID = "pgc_mediaid";
    public static final String KEY_PGC_AVATAR_URL = "pgc_avatar_url";
    public static final String KEY_PGC_NAME = "pgc_name";
    public static final String KEY_VERIFY_STATUS = "verify_status";
    public static final String KEY_EXPIRE_PLATFORMS = "expire_platforms";
    public static final String KEY_LAST_SHOW_WEIBO_EXPIRED_TIME = "last_show_weibo_expired_time";
    public static final String KEY_SDK_SYNC_INFO = "key_sdk_sync_info";
    public static final String KEY_SYNC_SDK_STATUS = "key_sync_sdk_status";
    /**
     * 15 is binary 1111, so value & MASK_PLATFORM_INDEX keeps the low four bits and gives an index
     * from 0 to 15. For example, 131 is 128 + 3: 131 & 15 gives index 3, and 131 &
     * FLAG_NEW_PLATFORM is non-zero.
     */
    public static final int MASK_PLATFORM_INDEX = 15;
    public static final String PROFILE_PANEL_HEAD = "head";
    public static final String PROFILE_PANEL_ALBUM = "picture_album";

    /**
     * Shares 2002 with CODE_LOGIN_CODE_NEED_VERIFY_MOBILE.
     */
    public static final int MSG_USERINFO_VERIFY_BY_MOBILE = 2002;
    public static final String SETTING_SP = "com.ss.spipe_setting";
    private static final String PKG_NAME = "com.ss.spipe";
    public static final long MAX_TIME_FOR_EXPIRED_SHOW = 1296000000L;


    private static final String API_URL_PREFIX_API = "https://api.service.example";
    private static final String API_URL_PREFIX_I = "https://content.service.example";
    /**
     * A bare path with no host, unlike the fields wrapped by api or buildIbUrl, so the caller must
     * add a host. USERINFO_PATH and CAN_FIND_ME_BY_PHONE_URL are bare paths too.
     */
    public static final String SUNC_SHARE_URL = "/ugc/publish/share/v1/set_config/";

    /**
     * These request codes overlap the MSG_ codes numerically: 1001 is also MSG_USERINFO_OK.
     * Request codes and message codes must never be compared in the same switch.
     */
    public static final int REQ_CODE_AUTH = 1001;

    public static final int REQ_LOGIN_COMMENT = 1003;
    public static final int REQ_LOGIN_SHARE_WHEN_FAVOR = 1004;

    public static final int REQ_LOGIN_SHARE_QUICK = 1005;
    public static final int REQ_LOGIN_SHARE_WHEN_DIGG_BURY = 1006;

    public static final String USERINFO_PATH = "/2/user/info/";

    /**
     * Full URLs built once during class initialization. Fields wrapped by api point at the API
     * host, and fields wrapped by buildIbUrl point at the content host. Moving an endpoint to the
     * other host means changing which helper wraps its path.
     */
    public static final String LOGIN_URL = api("/passport/auth/wap_login/");
    public static final String LOGIN_CONTINUE_URL = api("/2/auth/login_continue/");
    public static final String UNBIND_URL = api("/2/auth/logout/");
    public static final String SSO_SWITCH_BIND = api("/passport/auth/switch_bind/");
    public static final String SSO_CALLBACK_URL = api("/passport/auth/login/");
    public static final String SSO_CALLBACK_BIND = api("/passport/auth/bind/");
    public static final String USERINFO_URL = api("/2/user/info/");
    public static final String USER_LOGOUT_URL = api("/2/user/logout/");
    public static final String USERUPDATE_URL = api("/2/user/update/v3/");
    public static final String MODIFY_GENDER_URL = buildIbUrl("/2/essay/zone/modify_gender/");
    public static final String USER_PROFILE_URL = api("/2/user/profile/v2/");
    public static final String ACCOUNT_UPLOAD_IMAGE = api("/2/user/upload_image/");
    public static final String ACCOUNT_UPLOAD_AVATAR = api("/2/user/upload_photo/");

    public static final String BLOCK_URL = buildIbUrl("/user/block/list/");

    public static final String FOLLOWER_URL = buildIbUrl("/user/followed/");
    public static final String FOLLOWING_URL = buildIbUrl("/user/following/");
    public static final String CONCERN_URL = api("/2/user/concern_list");

    public static final String VISITOR_URL = api("/2/user/visit_history/");


    public static final String SUGGEST_USER_URL = api("/2/relation/suggest_users/");
    public static final String PLATFORM_FRIENDS_URL = api("/2/relation/platform_friends/");
    public static final String RELATION_COUNT_URL = api("/2/relation/counts/v2/");


    public static final String ACTION_BLOCK_URL = buildIbUrl("/user/block/create/");
    public static final String ACTION_UNBLCOK_URL = buildIbUrl("/user/block/cancel/");
    public static final String ACTION_FOLLOW_URL = buildIbUrl("/2/relation/follow/v2/");
    public static final String ACTION_UNFOLLOW_URL = buildIbUrl("/2/relation/unfollow/");
    public static final String ACTION_INVITE_URL = api("/2/relation/invite/");

    public static final String CAN_FIND_ME_BY_PHONE_URL = "/user/relation/set_can_be_found_by_phone/";

    public static final String FAVORITE_URL2 = api("/2/data/get_favorites/");

    public static final String COMMENTS_URL = buildIbUrl("/2/data/v4/get_comments/");
    public static final String DUAL_COMMENTS_URL = api("/2/data/get_essay_comments/");
    public static final String ALL_COMMENTS_URL = buildIbUrl("/2/article/v3/all_comments/");

    public static final String COMMENTS_URL2 = buildIbUrl("/2/data/v1/get_new_comments/");
    public static final String TAB_COMMENTS_URL_V2 = buildIbUrl("/article/v3/tab_comments/");
    public static final String TAB_COMMENTS_URL_V1 = buildIbUrl("/article/v1/tab_comments/");


    public static final String POST_URL2 = buildIbUrl("/2/data/v4/post_message/");
    public static final String POST_URL1 = buildIbUrl("/2/data/post_message/");


    public static final String SHARE_URL = api("/2/data/share_message/");
    public static final String ACTION_URL2 = api("/2/data/item_action/");
    public static final String BATCH_ACTION_URL_V3 = api("/user_data/batch_action/");
    public static final String BATCH_ACTION_URL = api("/2/data/batch_item_action/");
    public static final String COMMENT_ACTION_URL = buildIbUrl("/2/data/comment_action/");
    public static final String UPDATES_URL = api("/2/data/get_updates/");
    public static final String APP_SHARE_URL = api("/2/data/v2/app_share/");
    public static final String DELETE_COMMENT_URL = buildIbUrl("/2/data/delete_comment/");
    public static final String ACTION_STATUS_URL = buildIbUrl("/user_data/status/");


    public static final String UPDATE_RECENT_URL = api("/10/update/recent/");
    public static final String UPDATE_COUNT_URL = api("/10/update/count/");

    public static final String UPDATE_USER_URL = api("/13/update/user/");
    public static final String UPDATE_USER_COUNT_URL = api("/13/update/user/count/");

    public static final String NOTIFYCATION_V2_USER_URL = api("/2/update/notifications/");
    public static final String DELETE_NOTIFICATION_URL = api("/2/update/delete_notification/");

    public static final String DELETE_ESSAY_URL = buildIbUrl("/2/essay/ugc/delete/");
    public static final String ESSAY_PROFILE_URL = buildIbUrl("/2/essay/profile/");
    public static final String ESSAY_ZONE_PROFILE_URL = buildIbUrl("/2/essay/zone/user/profile/");

    public static final String CHECK_ACCOUNT_AVAILABLE_URL = api("/passport/user/login_suggest/");

    /**
     * The index is the numeric action id: 1 is digg, 2 is bury, and so on up to 21, undigg. Index
     * 0 and the holes at 14 and 16 are null, so those ids have no action. Appending keeps existing
     * ids, but inserting or reordering shifts every later id.
     */
    @Deprecated
    private static final String[] ACTION_ARRAY = new String[]{null, SpipeDataConstants.ACTION_DIGG, SpipeDataConstants.ACTION_BURY,
            SpipeDataConstants.ACTION_DOWNLOAD, SpipeDataConstants.ACTION_REPIN, SpipeDataConstants.ACTION_UNREPIN,
            SpipeDataConstants.ACTION_PLAY, SpipeDataConstants.ACTION_SHARE,
            SpipeDataConstants.ACTION_COMMENT, SpipeDataConstants.ACTION_DISLIKE, SpipeDataConstants.ACTION_UNDISLIKE,
            SpipeDataConstants.ACTION_SHARE_WEIXIN, SpipeDataConstants.ACTION_SHARE_WX_MOMENTS, SpipeDataConstants.ACTION_SHARE_SYSTEM,
            null, SpipeDataConstants.ACTION_SHARE_QQ, null, SpipeDataConstants.ACTION_SHARE_QZONE, SpipeDataConstants.ACTION_LIKE,
            SpipeDataConstants.ACTION_UNLIKE, SpipeDataConstants.ACTION_SHARE_DINGDING, SpipeDataConstants.ACTION_UNDIGG};

    /**
     * Joins the API host with a path. It is called from static field initializers, which run in
     * textual order. It works there because API_URL_PREFIX_API is a compile-time constant.
     */
    private static final String api(String path) {
        return StringLogUtils.concatStrings(API_URL_PREFIX_API, path);
    }

    /**
     * Valid ids run from 1 to ACTION_ARRAY.length - 1, which is 21. Anything outside that range
     * returns null before the array is indexed. Ids 14 and 16 pass the check but also return null,
     * because their slots are empty.
     */
    @Deprecated
    public static String getActionById(int id) {
        if (id <= 0 || id >= ACTION_ARRAY.length) {
            return null;
        } else {
            return ACTION_ARRAY[id];
        }
    }

    /**
     * Reverse of ACTION_ARRAY, from name to id. It must be declared above the static block,
     * because static initializers run top to bottom and the block would otherwise find the map
     * still null.
     */
    private static final ConcurrentHashMap<String, Integer> ACTION_MAP = new ConcurrentHashMap<>();

    static {

        // The loop starts at 1 because slot 0 is null, and it skips the null holes because
        // ConcurrentHashMap rejects a null key with a NullPointerException. No name appears twice
        // in the array, so each entry keeps its own index. A duplicate would overwrite the earlier
        // entry and keep the later index.
        for (int i = 1; i < ACTION_ARRAY.length; i++) {
            if (!StringUtils.isEmpty(ACTION_ARRAY[i])) {
                ACTION_MAP.put(ACTION_ARRAY[i], i);
            }
        }
    }

    @Deprecated
    public static int getActionId(String action) {
        // Needed because ConcurrentHashMap.get throws NullPointerException on a null key.
        if (action == null) {
            return 0;
        }

        Integer integer = ACTION_MAP.get(action);

        // A name the table does not hold, such as "unbury" or "cancel_digg", is absent from the
        // map. It returns 0, the same as null input, so 0 means no id.
        if (integer == null) {
            return 0;
        }

        int id = integer.intValue();

        // Applies the same bounds as getActionById, so the result is either a valid index or 0.
        // For example, "repin" maps to 4 and returns 4.
        if (id <= 0 || id >= ACTION_ARRAY.length) {
            return 0;
        } else {
            return id;
        }
    }

    //轻版登录lite URL
    public static final String LITE_LOGIN_URL = api("/2/auth/login/v2/");
    public static final String LITE_SSO_SWITCH_BIND = api("/2/auth/sso_switch_bind/");
    public static final String LITE_SSO_CALLBACK_URL = api("/2/auth/sso_callback/v2/");
    public static final String LITE_USERUPDATE_URL = api("/2/user/update/v2/");
    /**
     * These three build the same strings as SSO_CALLBACK_URL, SSO_CALLBACK_BIND and
     * SSO_SWITCH_BIND above, so each pair compares equal.
     */
    public static final String SSO_CALLBACK_URL_NEW = api("/passport/auth/login/");
    public static final String SSO_CALLBACK_BIND_NEW = api("/passport/auth/bind/");
    public static final String SSO_SWITCH_BIND_NEW = api("/passport/auth/switch_bind/");

    /**
     * Same string as TAB_COMMENTS_URL_V1. Likewise, LITE_POST_URL2 equals POST_URL1 and
     * LITE_SHARE_URL equals SHARE_URL.
     */
    public static final String TAB_COMMENTS_URL = buildIbUrl("/article/v1/tab_comments/");

    public static final String LITE_POST_URL2 = buildIbUrl("/2/data/post_message/");
    public static final String LITE_SHARE_URL = api("/2/data/share_message/");

    // Build I domain url
    private static String buildIbUrl(String path) {
        // Does the same join as api, but with the content host. Fields above call it before its
        // declaration in the text, which Java allows for methods. The prefix it reads is a
        // compile-time constant, so it is already set.
        return StringLogUtils.concatStrings(API_URL_PREFIX_I, path);
    }
}
