/*
 * Models one user profile, built from a server JSON object, from the logged-in account through
 * IAccountService, or from a Parcel, and converted out to TTUser, BaseUser or a JSON string. The
 * relation flags are stored in plain fields. Once a FollowInfoLiveData is attached through
 * buildFollowInfo, the InfoHolder getters read following, blocking, blocked, followed and the user
 * id from that shared object instead. Parcel reading and writing walk the same field sequence.
 * Building from JSON with a live type of 2 also registers the user with the live service.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.article.common.model.ugc.user.UserInfo;
import com.bytedance.article.common.model.ugc.user.UserRelation;
import com.bytedance.common.utility.JsonUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.ugc.ugcapi.IUgcLiveService;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.ss.android.account.model.BaseUser;
import com.ss.android.common.util.json.JsonUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class User implements Parcelable, Serializable, FollowInfoLiveData.InfoHolder {

    private static final String TAG = "User";

    /**
     * 用户id
     */
    public long mId;

    /**
     * 用户性别 1:男 2:女 0:未知
     */
    public GenderType mGender;


    /**
     * 是否为好友关系
     */
    public boolean isFriend;

    /**
     * 是否被拉黑
     */
    @Deprecated
    public boolean isBlocked;

    /**
     * 是否拉黑
     */
    @Deprecated
    public boolean isBlocking;

    /**
     * 是否正在关注（主动关注）
     */
    @Deprecated
    public boolean isFollowing;

    /**
     * 是否被关注
     */
    @Deprecated
    public boolean isFollowed;

    /**
     * Set only when the JSON user_verified value is exactly 1; fromSpipeData leaves it false.
     */
    public boolean isVerified;// 加V标识

    /**
     * 用户头像URL
     */
    public String mAvatarUrl;

    /**
     * 用户描述
     */
    public String mDesc;

    /**
     * 用户名
     */
    public String mScreenName;

    /**
     * 备注名
     */
    public String mRemarkName;

    /**
     * 用户名
     */
    @Deprecated
    public String mName;

    /**
     * 用户关注数
     */
    public int mFollowingCount;
    /**
     * 用户粉丝数
     */
    public int mFollowerCount;
    /**
     * 加V信息
     */
    public String mVerifiedContent;
    /**
     * 推荐理由
     */
    public String mRecommendReason;
    /**
     * 用户联系方式（手机号）
     */
    public String mMobile;

    public String schema;
    /**
     * 用户身份信息
     */
    public String user_auth_info;

    /**
     * Stays null rather than empty when the JSON has no usable user_role_icons array, so readers
     * must null-check.
     */
    public List<UserIconStruct> mRoleIconList;

    /**
     * Null unless the JSON carries a non-empty medals array; when filled, entries keep the array's
     * order.
     */
    public List<String> medals;

    /**
     * 用户装饰头像，框 or 头饰
     */
    public String mOrnamentUrl;

    /**
     * 直播相关：2 表示正在直播
     */
    public int liveInfoType;

    /**
     * 如果正在直播，打开直播房间的 schema
     */
    public String mRoomSchema;

    /**
     * 直播业务类型
     */
    public int liveBusinessType;

    /**
     * Transient and not parceled, so a copy restored by Java serialization or from a Parcel has no
     * follow state attached. Its getters then fall back to the plain fields until buildFollowInfo
     * runs again.
     */
    @Nullable
    private transient FollowInfoLiveData followInfoLiveData;

    /**
     * Rebuilds instances through the Parcel constructor, which must consume values in exactly the
     * order writeToParcel wrote them.
     */
    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>() {
        public User createFromParcel(Parcel source) {
            return new User(source);
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Never returns null. A string that is not a valid JSON array gives an empty list. An element
     * that is not an object yields a blank User with id 0, e.g. [{"user_id":7}, 3] gives two users
     * with ids 7 and 0. Each element goes through the JSON constructor, so live users can be
     * registered as a side effect.
     */
    public @NonNull
    static ArrayList<User> buildUserList(String users) {
        ArrayList<User> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(users);
            for (int i = 0; i < array.length(); i++) {
                list.add(new User(array.optJSONObject(i)));
            }
        } catch (Throwable t) {
            // ignore
        }
        return list;
    }

    /**
     * Snapshots the logged-in account. When the account service is absent, the result has id 0,
     * empty name, screen name, avatar and description, and UNKNOWN gender. Every flag and count
     * keeps its default in either case.
     */
    public static User fromSpipeData() {
        User user = new User();
        long userId = 0;
        int gender = 0;
        String name = "", screenName = "", avatarUrl = "", desc = "";
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        if (accountService != null) {
            userId = accountService.getSpipeData().getUserId();

            gender = accountService.getSpipeData().getUserGender();
            name = accountService.getSpipeData().getUserName();
            screenName = accountService.getSpipeData().getScreenName();

            avatarUrl = accountService.getSpipeData().getAvatarUrl();
            desc = accountService.getSpipeData().getUserDescription();
        }
        user.mId = userId;
        // GENDER_TYPE
        if (gender == 0) {
            // Code 0 is UNKNOWN and 1 is MALE; every other code, such as 2 or 5, becomes FEMALE
            // here, while the JSON constructor sends unlisted codes to UNKNOWN.
            user.mGender = GenderType.UNKNOWN;
        } else if (gender == 1) {
            user.mGender = GenderType.MALE;
        } else {
            user.mGender = GenderType.FEMALE;
        }

        user.mName = name;
        user.mScreenName = screenName;
        user.mAvatarUrl = avatarUrl;
        user.mDesc = desc;
        return user;
    }

    /**
     * Replaces any attached follow state directly; passing null detaches it, so the getters return
     * the plain fields again.
     */
    public void buildFollowInfo(FollowInfoLiveData liveData) {
        followInfoLiveData = liveData;
    }

    /**
     * Lazily obtains shared follow state from FollowInfoLiveData.getOrUpdate, with this user as
     * the source. The domains matter only on the first call; later calls return the cached object
     * whatever domains they pass.
     */
    @NonNull
    public FollowInfoLiveData buildFollowInfo(int... domains) {
        if (followInfoLiveData == null) {
            followInfoLiveData = FollowInfoLiveData.getOrUpdate(this, domains);
        }
        return followInfoLiveData;
    }

    /**
     * Does not create state, so this is null until some buildFollowInfo call has attached one.
     */
    @Nullable
    public FollowInfoLiveData getFollowInfoLiveData() {
        return followInfoLiveData;
    }

    public User() {
    }

    /**
     * Reads in the order writeToParcel writes: id, the six flag bytes, strings and counts
     * interleaved, the icon and medal lists, then the live fields. A change on one side must be
     * mirrored on the other, or every later value is misread.
     */
    public User(Parcel in) {
        mId = in.readLong();
        isFriend = in.readByte() != 0;
        isBlocked = in.readByte() != 0;
        isBlocking = in.readByte() != 0;
        isFollowing = in.readByte() != 0;
        isFollowed = in.readByte() != 0;
        isVerified = in.readByte() != 0;
        mAvatarUrl = in.readString();
        mDesc = in.readString();
        mScreenName = in.readString();
        mFollowingCount = in.readInt();
        mName = in.readString();
        mFollowerCount = in.readInt();
        mVerifiedContent = in.readString();
        mRecommendReason = in.readString();
        mMobile = in.readString();
        schema = in.readString();
        user_auth_info = in.readString();
        mRoleIconList = in.createTypedArrayList(UserIconStruct.CREATOR);
        medals = in.createStringArrayList();
        mOrnamentUrl = in.readString();
        liveInfoType = in.readInt();
        mRoomSchema = in.readString();
        liveBusinessType = in.readInt();
    }

    /**
     * A null object leaves every field at its default. Missing keys give 0, false or an empty
     * string, and each flag is true only when its value is exactly 1.
     */
    public User(JSONObject json) {
        if (json == null) {
            return;
        }
        mId = json.optLong("user_id");
        isFriend = json.optInt("is_friend") == 1;
        isBlocked = json.optInt("is_blocked") == 1;
        isBlocking = json.optInt("is_blocking") == 1;
        isFollowing = json.optInt("is_following") == 1;
        isFollowed = json.optInt("is_followed") == 1;
        isVerified = json.optInt("user_verified") == 1;
        mAvatarUrl = json.optString("avatar_url");
        mDesc = json.optString("desc");
        mScreenName = json.optString("screen_name");
        mRemarkName = json.optString("remark_name");
        mName = json.optString("name");
        mFollowingCount = json.optInt("followings_count");
        mFollowerCount = json.optInt("followers_count");
        mVerifiedContent = json.optString("verified_content");
        mRecommendReason = json.optString("recommend_reason");
        mMobile = json.optString("mobile");
        schema = json.optString("schema");
        user_auth_info = json.optString("user_auth_info");
        mOrnamentUrl = json.optString("user_decoration");

        liveInfoType = json.optInt("live_info_type");
        mRoomSchema = json.optString("room_schema");
        liveBusinessType = json.optInt("live_business_type");
        // Construction has a side effect: a liveInfoType of 2 hands this id, room schema and
        // business type to the live service when that service is available.
        if (liveInfoType == 2) {
            IUgcLiveService ugcLiveService = ServiceManager.getService(IUgcLiveService.class);
            if (ugcLiveService != null) {
                ugcLiveService.addLiveUserWithAnimation(mId, mRoomSchema, true, liveBusinessType);
            }
        }

        // Codes 1 and 2 become MALE and FEMALE; 0 and any other value fall to UNKNOWN.
        int gender = json.optInt("gender");
        // GENDER_TYPE
        switch (gender) {
            case 0:
            default:
                mGender = GenderType.UNKNOWN;
                break;
            case 1:
                mGender = GenderType.MALE;
                break;
            case 2:
                mGender = GenderType.FEMALE;
                break;
        }
        // Entries that are not JSON objects are skipped, so the list can be shorter than the
        // array. A missing key or an empty array leaves the field null.
        if (json.has("user_role_icons")) {
            JSONArray iconStructJsonArray = json.optJSONArray("user_role_icons");
            if (iconStructJsonArray != null && iconStructJsonArray.length() > 0) {
                mRoleIconList = new ArrayList<>();
                for (int i = 0; i < iconStructJsonArray.length(); i++) {
                    JSONObject jsonObject = iconStructJsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        UserIconStruct data = new UserIconStruct(jsonObject);
                        mRoleIconList.add(data);
                    }
                }
            }
        }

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
    }

    /**
     * Uses mScreenName, not mName, as the name, and carries only the followed and following flags,
     * as 1 or 0. It reads the plain fields, so attached follow state is not reflected.
     */
    public TTUser convertToTTUser() {
        TTUser ttUser = new TTUser();

        UserInfo userInfo = new UserInfo();
        userInfo.setUserId(mId);
        userInfo.setName(mScreenName);
        userInfo.setUserAuthInfo(user_auth_info);
        userInfo.setUserDecoration(mOrnamentUrl);
        userInfo.setVerifiedContent(mVerifiedContent);
        userInfo.setAvatarUrl(mAvatarUrl);

        ttUser.setInfo(userInfo);

        UserRelation userRelation = new UserRelation();
        userRelation.setIsFollowed(isFollowed ? 1 : 0);
        userRelation.setIsFollowing(isFollowing ? 1 : 0);

        ttUser.setRelation(userRelation);

        return ttUser;
    }

    /**
     * Copies only the id and the four relation flags from the plain fields; no profile text is
     * carried.
     */
    public BaseUser toBaseUser() {
        BaseUser baseUser = new BaseUser(mId);
        baseUser.setIsBlocked(isBlocked);
        baseUser.setIsBlocking(isBlocking);
        baseUser.setIsFollowed(isFollowed);
        baseUser.setIsFollowing(isFollowing);
        return baseUser;
    }

    /**
     * Stores mDesc under the key description, whereas the JSON constructor reads desc. The flags
     * are written as JSON booleans.
     */
    public String toSpipeUser() {
        JSONObject json = new JSONObject();
        JsonUtils.optPut(json, "user_id", mId);
        JsonUtils.optPut(json, "screen_name", mScreenName);
        JsonUtils.optPut(json, "avatar_url", mAvatarUrl);
        JsonUtils.optPut(json, "description", mDesc);
        JsonUtils.optPut(json, "is_blocked", isBlocked);
        JsonUtils.optPut(json, "is_blocking", isBlocking);
        JsonUtils.optPut(json, "is_followed", isFollowed);
        JsonUtils.optPut(json, "is_following", isFollowing);
        return JsonUtil.toJsonString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean goes out as one byte of 1 or 0. This sequence is what the Parcel constructor
     * depends on, so a new field must be added at matching positions on both sides.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeByte((byte) (isFriend ? 1 : 0));
        dest.writeByte((byte) (isBlocked ? 1 : 0));
        dest.writeByte((byte) (isBlocking ? 1 : 0));
        dest.writeByte((byte) (isFollowing ? 1 : 0));
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeByte((byte) (isVerified ? 1 : 0));
        dest.writeString(mAvatarUrl);
        dest.writeString(mDesc);
        dest.writeString(mScreenName);
        dest.writeInt(mFollowingCount);
        dest.writeString(mName);
        dest.writeInt(mFollowerCount);
        dest.writeString(mVerifiedContent);
        dest.writeString(mRecommendReason);
        dest.writeString(mMobile);
        dest.writeString(schema);
        dest.writeString(user_auth_info);
        dest.writeTypedList(mRoleIconList);
        dest.writeStringList(medals);
        dest.writeString(mOrnamentUrl);
        dest.writeInt(liveInfoType);
        dest.writeString(mRoomSchema);
        dest.writeInt(liveBusinessType);
    }

    /**
     * Each InfoHolder getter prefers the attached follow state, so after buildFollowInfo the plain
     * field may not match what callers see.
     */
    @Override
    public boolean isFollowing() {
        if (followInfoLiveData != null) return followInfoLiveData.following;
        return isFollowing;
    }

    @Override
    public boolean isBlocking() {
        if (followInfoLiveData != null) return followInfoLiveData.blocking;
        return isBlocking;
    }

    /**
     * user_auth_info holds a JSON object string, and this returns its auth_type: {"auth_type":"3"}
     * gives "3". An empty string comes back when the info is empty, unparsable, or lacks the key.
     */
    public String getAuthType() {
        if (!StringUtils.isEmpty(user_auth_info)) {
            try {
                JSONObject authObject = new JSONObject(user_auth_info);
                return authObject.optString("auth_type");
            } catch (Exception e) {
            }
        }
        return "";
    }

    @Override
    public boolean isBlocked() {
        if (followInfoLiveData != null) return followInfoLiveData.blocked;
        return isBlocked;
    }

    /**
     * Prefers the attached state's userId over mId.
     */
    @Override
    public long getUserId() {
        if (followInfoLiveData != null) return followInfoLiveData.userId;
        return mId;
    }

    @Override
    public boolean isFollowed() {
        if (followInfoLiveData != null) return followInfoLiveData.followed;
        return isFollowed;
    }
}
