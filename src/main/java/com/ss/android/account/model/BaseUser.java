/*
 * Represents a user's relation flags (following, followed, blocking, blocked, parsed) together
 * with a message user id and a media id. The flags are not stored on the instance. They live in a
 * UserStatus taken from a static cache keyed by user id, so every BaseUser built with the same id
 * reads and writes one shared set of flags. extractFields fills the flags from JSON, updateFields
 * copies them from another instance, and toJson writes them back out.
 */
package com.ss.android.account.model;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUser{
    public final long mUserId;
    public long mMessageUserId = 0;
    public long mMediaId;
    public final UserStatus mStatus;
    private final String mKey;

    /**
     * Accepts a flag sent as either a number or a boolean. An integer of 1 or more gives true and
     * 0 gives false. Any other value, such as -1 or the string "true" (where optInt returns -1),
     * falls through to optBoolean. A null object, a missing key or a JSON null returns fallback.
     */
    private static boolean optBoolean(JSONObject object, String name, boolean fallback){
        if(object == null || object.isNull(name)){
            return fallback;
        }else{
            int value = object.optInt(name, -1);
            if(value >= 1){
                return true;
            }else if(value == 0){
                return false;
            }
            return object.optBoolean(name, fallback);
        }
    }

    public BaseUser(final long userId){
        mUserId = userId;
        // A negative id gives an empty item key instead of its digits.
        mKey = (userId >= 0 ? String.valueOf(userId) : "");
        mIsLoading = false;
        // The lookup and insert both run under the UserStatus class lock, so two threads building
        // users with the same id end up sharing one status object.
        synchronized (UserStatus.class){
            UserStatus us = UserStatus.statusCache.get(userId);
            if(us == null){
                us = new UserStatus(userId);
                UserStatus.statusCache.put(userId, us);
            }
            mStatus = us;
        }
    }

    public void updateFields(BaseUser source){
        if(source == null){
            return;
        }

        // These setters write into the status object shared by every user with this id, not into a
        // copy held by this instance.
        setIsBlocked(source.isBlocked());
        setIsBlocking(source.isBlocking());
        setIsFollowed(source.isFollowed());
        setIsFollowing(source.isFollowing());
        // A zero or negative message user id in the source leaves the current value unchanged.
        if(source.mMessageUserId > 0){
            mMessageUserId = source.mMessageUserId;
        }
    }

    public boolean extractFields(JSONObject user){
        if(user == null){
            return false;
        }
        // Each extractor changes a value only when its key is present, so a missing key keeps the
        // cached flag; any non-null object returns true.
        extractIsFollowed(user);
        extractIsBlocking(user);
        extractIsFollowing(user);
        extractIsBlocked(user);
        extractMessageUserId(user);
        return true;
    }

    public void extractIsBlocked(JSONObject user){
        if(user != null && user.has("is_blocked")){
            setIsBlocked(optBoolean(user, "is_blocked", false));
        }
    }

    public void extractIsBlocking(JSONObject user){
        if(user != null && user.has("is_blocking")){
            setIsBlocking(optBoolean(user, "is_blocking", false));
        }
    }

    public void extractIsFollowed(JSONObject user){
        if(user != null && user.has("is_followed")){
            setIsFollowed(optBoolean(user, "is_followed", false));
        }
    }

    public void extractIsFollowing(JSONObject user){
        if(user != null && user.has("is_following")){
            setIsFollowing(optBoolean(user, "is_following", false));
        }
    }

    public void extractMediaId(JSONObject user) {
        if (user != null && user.has("media_id")) {
            try{
                // If media_id is present but cannot be converted, optLong returns the default 0.
                mMediaId = user.optLong("media_id", 0);
            } catch (Exception e){
                // ignore
            }
        }
    }

    public void extractMessageUserId(JSONObject user){
        if(user != null && user.has("message_user_id")){
            // If the value is present but not numeric, the id is set to 0, optLong's default.
            mMessageUserId = user.optLong("message_user_id");
        }
    }

    public boolean hasBlockRelation(){
        UserStatus status = mStatus;
        // True when a block exists in either direction.
        return status.blocked || status.blocking;
    }

    public String getItemKey(){
        return mKey;
    }

    public boolean isBlocked(){
        return mStatus.blocked;
    }

    public boolean isBlocking(){
        return mStatus.blocking;
    }

    public boolean isFollowed(){
        return mStatus.followed;
    }

    public boolean isFollowing(){
        return mStatus.following;
    }

    public boolean isParsed(){
        return mStatus.parsed;
    }

    public void setIsBlocked(boolean blocked){
        mStatus.blocked = blocked;
    }


    public void setIsBlocking(boolean blocking){
        mStatus.blocking = blocking;
    }


    public void setIsFollowed(boolean followed){
        mStatus.followed = followed;
    }

    public void setIsFollowing(boolean following){
        mStatus.following = following;
    }

    public void setIsParsed(boolean parsed){
        mStatus.parsed = parsed;
    }

    /**
     * Writes the four relation flags as JSON booleans, which optBoolean reads back correctly. The
     * media id and the parsed flag are not written.
     */
    public JSONObject toJson() throws JSONException{
        JSONObject json = new JSONObject();
        json.put("is_following", isFollowing());
        json.put("is_followed", isFollowed());
        json.put("is_blocking", isBlocking());
        json.put("is_blocked", isBlocked());
        json.put("message_user_id", mMessageUserId);
        return json;
    }

    public String mFailReason;
    public int mReasonType = 0;
    public String mNewSource;
    public String mNewReason;
    public boolean mIsLoading;

    /**
     * A mutable flag holder shared across BaseUser instances; the user id exists only as its key
     * in statusCache.
     */
    public static final class UserStatus {
        public static HashMap<Long, UserStatus> statusCache = new HashMap<Long,UserStatus>();

        public boolean following;
        public boolean followed;
        public boolean blocking;
        public boolean blocked;
        public boolean parsed;
        public UserStatus(final long userid){
        }
    }

}
