/*
 * Holds one user's profile as parsed from a JSON object, and merges a newer copy into an existing
 * instance. parseUser checks user_id, reads each key with a default, and last copies a subset of
 * the parsed values into the owned UserInfoModel for display. updateFields overwrites this
 * instance from another one field by field, keeping the old value wherever the newer one holds a
 * null or out-of-range value. Both also fill inherited members such as mMediaId and mReasonType,
 * through the super call and the inherited extract helpers.
 */
package com.ss.android.account.model;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SpipeUser extends BaseUser implements SerializableCompat {

    public String mBgImgUrl;
    /**
     * -1 means no creation time is known. parseUser leaves -1 when create_time is missing, and
     * updateFields only takes values above 0, so a -1 never replaces a known time.
     */
    public long mCreateTime = -1;

    public String mName;
    public String mScreenName;
    public String mAvatarUrl;
    public String mUserDecoration;
    public String mDescription;

    public String mMobileHash;

    public boolean mUserVerified = false;
    public String mVerifiedAgency = null;
    public String mVerifiedContent;


    /**
     * Boxed so that updateFields can treat null as no value. The constructor sets it to false, and
     * parseUser replaces it only when a type key is present, where type 1 gives true.
     */
    public Boolean mIsSnsFriend;

    /**
     * parseUser stores -1 when is_newer is missing, and updateFields keeps the old value for
     * anything below 0, so -1 acts as absent. The constructor resets it to 0.
     */
    public int mIsNew = -1;
    public String mReason;
    
    /**
     * Holds display_info instead of last_update when the JSON has that key.
     */
    public String mLastUpdate;
    
    public String mPlatform;
    public String mPlatformScreenName;

    public int mSubscribeCount = 0;
    public int mLikeCount = 0;
    public int mFollowingCount = 0;
    public int mFollowersCount = 0;
    public int mVisitorsCount = 0;

    public boolean mShowSpringFestivalIcon;
    public String mSpringFestivalScheme;
    public List<ImageInfo> mAuthorBadges;

    public long mLastVisitTime = 0;
    /**
     * Display model filled at the end of parseUser from the parsed fields. The constructor creates
     * it, so those setters never see null.
     */
    public UserInfoModel mInfoModel;

    public int mDisplayOcrEntrance;

    /**
     * parseUser sets these from mFollowingCount and mFollowersCount, but updateFields merges them
     * separately.
     */
    public int mFollowCount = 0;
    public int mFanCount = 0;

    /**
     * The constructor gives mIsNew 0 and mIsSnsFriend false, overriding the field defaults, and
     * creates mInfoModel.
     */
    public SpipeUser(long id) {
        super(id);
        this.mIsSnsFriend = false;
        this.mIsNew = 0;
        mInfoModel = new UserInfoModel();
    }


    /**
     * Accepts numbers, numeric strings and booleans. A null json or a missing or JSON-null key
     * gives defaultValue. For example, 2 or "1" gives true and 0 gives false. A boolean true makes
     * optInt return the -1 fallback, so it goes on to json.optBoolean. A negative number such as
     * -3 also goes on to json.optBoolean.
     */
    private static boolean optBoolean(final JSONObject json, final String key,
                                      final boolean defaultValue) {
        if (json == null || json.isNull(key)) {
            return defaultValue;
        } else {
            // numeric values are checked first, then the boolean form
            final int intValue = json.optInt(key, -1);
            if (intValue >= 1) {
                return true;
            } else if (intValue == 0) {
                return false;
            }
            return json.optBoolean(key, defaultValue);
        }
    }

    /**
     * Returns null for a null object and for a user_id that is missing, zero or negative, for
     * example -3. The only checked failure is a user_auth_info text that new JSONObject cannot
     * parse.
     */
    public static SpipeUser parseUser(JSONObject jsonObj) throws JSONException {
        if (jsonObj == null) {
            return null;
        }
        long userId = jsonObj.optLong("user_id", 0);
        if (userId <= 0) {
            return null;
        }
        SpipeUser user = new SpipeUser(userId);

        user.mShowSpringFestivalIcon = optBoolean(jsonObj, "show_spring_festival_icon", false);
        user.mAuthorBadges = ImageInfo.optImageList(jsonObj, "author_badge", true);
        user.mSpringFestivalScheme = jsonObj.optString("spring_festival_scheme");
        user.mCreateTime = jsonObj.optLong("create_time", -1);
        user.mName = jsonObj.optString("name", null);
        user.mScreenName = jsonObj.optString("screen_name", null);

        user.mDescription = jsonObj.optString("description", null);
        user.mAvatarUrl = jsonObj.optString("avatar_url", null);
        user.mUserDecoration = jsonObj.optString("user_decoration", null);
        // Falls back to user_profile_image_url when avatar_url is missing or empty.
        if (StringUtils.isEmpty(user.mAvatarUrl)) {
            user.mAvatarUrl = jsonObj.optString("user_profile_image_url", null);
        }

        user.extractIsFollowing(jsonObj);
        user.extractIsFollowed(jsonObj);

        if (jsonObj.has("type")) {
            user.mIsSnsFriend = (jsonObj.optInt("type") == 1);
        }

        user.mLastUpdate = jsonObj.optString("last_update", null);
        /*
        * 如果有 display_info 字段，这个字段优先级更高
        * */
        if (jsonObj.has("display_info")) {
            user.mLastUpdate = jsonObj.optString("display_info", null);
        }

        // Set only when the key is present; otherwise it stays false from the field initializer.
        if (jsonObj.has("user_verified")) {
            user.mUserVerified = jsonObj.optBoolean("user_verified");
        }

        user.mVerifiedContent = jsonObj
                .optString("verified_content", null);

        user.mPlatform = jsonObj.optString("platform", null);

        user.mPlatformScreenName = jsonObj.optString("platform_screen_name", null);

        user.mReasonType = jsonObj.optInt("reason_type", -1);

        user.mReason = jsonObj.optString("recommend_reason", null);
        user.mIsNew = jsonObj.optInt("is_newer", -1);

        user.mMobileHash = jsonObj.optString("mobile_hash", null);

        user.extractIsBlocked(jsonObj);
        user.extractIsBlocking(jsonObj);

        user.extractMessageUserId(jsonObj);

        // The count read from pgc_like_count is stored in mSubscribeCount.
        user.mSubscribeCount = jsonObj.optInt("pgc_like_count", 0);

        // 实体的点赞数
        user.mLikeCount = jsonObj.optInt("entity_like_count", 0);

        user.mVerifiedAgency = jsonObj.optString("verified_agency", null);
        user.setIsParsed(true);

        user.mFollowingCount = jsonObj.optInt("followings_count", 0);
        user.mFollowersCount = jsonObj.optInt("followers_count", 0);

        // Mirrors the two counts into the second pair of count fields, so both pairs start out
        // equal.
        user.mFollowCount = user.mFollowingCount;
        user.mFanCount = user.mFollowersCount;

        user.mVisitorsCount = jsonObj.optInt("visit_count", 0);

        user.mMediaId = jsonObj.optLong("media_id", 0);

        // Defaults to "" rather than null, so a parsed user always replaces the background URL in
        // updateFields.
        user.mBgImgUrl = jsonObj.optString("bg_img_url", "");
        user.mLastVisitTime = jsonObj.optLong("last_visit_time", 0);
        user.mDisplayOcrEntrance = jsonObj.optInt("display_app_ocr_entrance", 0);

        // Runs after every field has been read, because the info model is built from the parsed
        // values. For example, is_newer 1 shows the new hint, and a media_id above 0 shows the
        // image flag.
        user.mInfoModel.setName(user.mScreenName);
        user.mInfoModel.setAvatarUrl(user.mAvatarUrl);
        user.mInfoModel.setLastUpdateTime(user.mLastUpdate);
        user.mInfoModel.setRecommendReason(user.mReason);
        user.mInfoModel.setNewHintVisible(user.mIsNew == 1);
        user.mInfoModel.setToutiaohaoImageVisible(user.mMediaId > 0);
        user.mInfoModel.setVisitTime(user.mLastVisitTime);
        // optString returns "" when the key is missing, which hides the verified view and skips
        // parsing. A present value is read as text and parsed again into its own JSONObject.
        String userAuthInfoStr = jsonObj.optString("user_auth_info");
        boolean hasAuthInfo = !StringUtils.isEmpty(userAuthInfoStr);
        user.mInfoModel.setVerifiedViewVisible(hasAuthInfo);
        if(hasAuthInfo){
            JSONObject userAuthInfoObj = new JSONObject(userAuthInfoStr);
            user.mInfoModel.setUserAuthType(userAuthInfoObj.optString("auth_type"));
            user.mInfoModel.setVerifiedInfo(userAuthInfoObj.optString("auth_info"));
        }
        return user;
    }

    /**
     * updateUser must not be null. Strings are taken when non-null, counts when 0 or more, and
     * mCreateTime, mMediaId and mLastVisitTime only when above 0.
     */
    public void updateFields(SpipeUser updateUser) {
        super.updateFields(updateUser);
        this.mAvatarUrl = (updateUser.mAvatarUrl != null) ? updateUser.mAvatarUrl
                : this.mAvatarUrl;
        this.mScreenName = (updateUser.mScreenName != null) ? updateUser.mScreenName
                : this.mScreenName;
        this.mName = (updateUser.mName != null) ? updateUser.mName : this.mName;
        this.mCreateTime = (updateUser.mCreateTime > 0) ? updateUser.mCreateTime
                : this.mCreateTime;
        // These flags, mAuthorBadges, mSpringFestivalScheme and mDisplayOcrEntrance are copied
        // without any check, so a null list or a false flag replaces the old value.
        this.mUserVerified = updateUser.mUserVerified;
        this.mDescription = (updateUser.mDescription != null) ? updateUser.mDescription
                : this.mDescription;
        this.mVerifiedContent = (updateUser.mVerifiedContent != null) ? updateUser.mVerifiedContent
                : this.mVerifiedContent;
        this.mIsSnsFriend = (updateUser.mIsSnsFriend != null) ? updateUser.mIsSnsFriend
                : this.mIsSnsFriend;
        this.mLastUpdate = (updateUser.mLastUpdate != null) ? updateUser.mLastUpdate
                : this.mLastUpdate;
        this.mPlatform = (updateUser.mPlatform != null) ? updateUser.mPlatform
                : this.mPlatform;
        this.mPlatformScreenName = (updateUser.mPlatformScreenName != null) ? updateUser.mPlatformScreenName
                : this.mPlatformScreenName;
        this.mIsNew = (updateUser.mIsNew >= 0) ? updateUser.mIsNew : this.mIsNew;
        this.mReason = (updateUser.mReason != null) ? updateUser.mReason : this.mReason;
        this.mMobileHash = (updateUser.mMobileHash != null) ? updateUser.mMobileHash
                : this.mMobileHash;
        // The check is >= 0, so a parsed default of 0 wins. For example, an old mFollowersCount of
        // 10 merged with a user parsed without followers_count becomes 0.
        this.mSubscribeCount = (updateUser.mSubscribeCount >= 0) ? updateUser.mSubscribeCount : this.mSubscribeCount;
        this.mLikeCount = (updateUser.mLikeCount >= 0) ? updateUser.mLikeCount : this.mLikeCount;
        this.mVerifiedAgency = (updateUser.mVerifiedAgency != null) ? updateUser.mVerifiedAgency : this.mVerifiedAgency;
        this.mShowSpringFestivalIcon = updateUser.mShowSpringFestivalIcon;
        this.mAuthorBadges = updateUser.mAuthorBadges;
        this.mSpringFestivalScheme = updateUser.mSpringFestivalScheme;
        this.mFollowingCount = (updateUser.mFollowingCount >= 0) ? updateUser.mFollowingCount
                : this.mFollowingCount;
        this.mFollowersCount = (updateUser.mFollowersCount >= 0) ? updateUser.mFollowersCount
                : this.mFollowersCount;
        this.mVisitorsCount = (updateUser.mVisitorsCount >= 0) ? updateUser.mVisitorsCount
                : this.mVisitorsCount;
        this.mFollowCount = (updateUser.mFollowCount >= 0) ? updateUser.mFollowCount : this.mFollowCount;
        this.mFanCount = (updateUser.mFanCount >= 0) ? updateUser.mFanCount : this.mFanCount;
        this.mMediaId = updateUser.mMediaId > 0 ? updateUser.mMediaId : this.mMediaId;
        this.mBgImgUrl = updateUser.mBgImgUrl != null ? updateUser.mBgImgUrl : this.mBgImgUrl;
        this.mLastVisitTime = updateUser.mLastVisitTime > 0? updateUser.mLastVisitTime : this.mLastVisitTime;
        this.mDisplayOcrEntrance = updateUser.mDisplayOcrEntrance;
        // Takes the other user's info model by reference, so both instances then share one object.
        this.mInfoModel = updateUser.mInfoModel != null? updateUser.mInfoModel : this.mInfoModel;
        mUserDecoration = updateUser.mUserDecoration != null ? updateUser.mUserDecoration : this.mUserDecoration;
    }

}
