/*
 * Holds a media user's profile, parsed from one of two JSON shapes and writable back to one of
 * them. Subscription state is not kept in a field here. applyToEntry mirrors it into the EntryItem
 * obtained for the id and also sets that entry's type to 1, and extractFromPgcUser writes the
 * "subcribed" flag only when that type is set. equals and hashCode use the id alone, while
 * compareTo orders by modifyTime, newest first. Impression reporting uses type 51 and the id as
 * impression key, and refresh state is kept in a LiveData.
 */
package com.bytedance.android.ttdocker.article;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.bytedance.android.feedayers.docker.IDockerItem;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.detail.EntryItem;
import com.bytedance.common.utility.StringUtils;

import app.community.util.FeedUtilsKt;
import app.util2.StringLogUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class PgcUser implements Comparable<PgcUser>, IDockerItem, ImpressionItem {

    private static final String TAG = "PgcUser";

    /**
     * Media id, passed to EntryItem.obtain in the constructor and the only input to equals,
     * hashCode and getImpressionId.
     */
    public long id;
    public String authType = "";
    public long userId;
    public String desc;
    public String reason;
    public String avatarUrl;
    public String name;
    public String authInfo = "";
    public String scheme;
    public String shareUrl;
    public boolean isCardItem;
    public long cardId;
    public long modifyTime;//用于排序
    @Deprecated
    public boolean userVerified;
    public String user_auth_info;
    public String ornamentUrl;
    private AtomicInteger versionCode = new AtomicInteger(0);

    private static final int IMP_TYPE_U11_RECOMMEND_USER_CARD = 51;

    public final EntryItem entry;

    public MutableLiveData<Boolean> refreshStatus = new MutableLiveData<>();

    public PgcUser(long id) {
        this.id = id;
        entry = EntryItem.obtain(id);
    }

    /**
     * Copies the subscription flag and any non-empty name, avatar or description onto the entry;
     * empty values leave the entry's earlier ones in place, so it must run after those fields are
     * parsed, as both parsers do.
     */
    private void applyToEntry(boolean subscribed) {
        entry.setSubscribed(subscribed);
        entry.mType = 1;
        if (!StringUtils.isEmpty(name)) {
            entry.mName = name;
        }
        if (!StringUtils.isEmpty(avatarUrl)) {
            entry.mIconUrl = avatarUrl;
        }
        if (!StringUtils.isEmpty(desc)) {
            entry.mDescription = desc;
        }
    }

    public boolean isLike() {
        return entry.isSubscribed();
    }

    public boolean isLoading() {
        return entry.mIsLoading;
    }

    /**
     * Sorts by modifyTime descending: 200 against 100 returns -1, so the newer user comes first. A
     * null argument returns 1, and equal times return 0 even when the ids differ.
     */
    @Override
    public int compareTo(PgcUser o) {
        if (o == null) {
            return 1;
        } else {
            if (modifyTime > o.modifyTime) {
                return -1;
            } else if (modifyTime == o.modifyTime) {
                return 0;
            } else {
                return 1;
            }
        }
    }

    /**
     * Reads the shape keyed by "id", overwriting id while the entry stays the one obtained at
     * construction. Subscription is applied only when "is_like" is present, with any positive int
     * counting as subscribed. user_auth_info is itself a JSON string from which auth_info and
     * auth_type are taken; if parsing fails, the error is logged and both keep their prior values.
     */
    public void extractFields(JSONObject params) {

        id = params.optLong("id");
        userId = params.optLong("user_id");
        name = params.optString("name");
        avatarUrl = params.optString("avatar_url");
        desc = params.optString("description");
        reason = params.optString("reason");
        scheme = params.optString("open_url");
        final String subscListKey = "is_like";
        if (params.has(subscListKey)) {
            applyToEntry(params.optInt(subscListKey) > 0);
        }
        user_auth_info = params.optString("user_auth_info");
        if (!TextUtils.isEmpty(user_auth_info)) {
            try {
                JSONObject vUser = new JSONObject(user_auth_info);
                authInfo = vUser.optString("auth_info");
                authType = vUser.optString("auth_type");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ornamentUrl =  params.optString("user_decoration");
    }

    /**
     * Builds a user from the shape keyed by "media_id" and returns null for null input or a media
     * id of 0 or less. The subscription flag is applied only when "subcribed" is present.
     */
    public static PgcUser extractFromMediaInfoJson(JSONObject dirty) {
        if (dirty == null) return null;
        long mid = dirty.optLong("media_id");
        if (mid <= 0) return null;

        PgcUser u = new PgcUser(mid);
        u.userId = dirty.optLong("user_id");
        u.avatarUrl = dirty.optString("avatar_url");
        u.name = dirty.optString("name");
        u.scheme = dirty.optString("open_url");
        u.desc = dirty.optString("description");

        u.userVerified = dirty.optBoolean("user_verified");

        u.user_auth_info = dirty.optString("user_auth_info");
        u.ornamentUrl = dirty.optString("user_decoration");
        if (!TextUtils.isEmpty(u.user_auth_info)) {
            try {
                JSONObject vUser = new JSONObject(u.user_auth_info);
                u.authInfo = vUser.optString("auth_info");
                u.authType = vUser.optString("auth_type");
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
        if (dirty.has("subcribed") && u.entry != null) {
            final boolean hasSub = FeedUtilsKt.optFlag(dirty, "subcribed", false);
            u.applyToEntry(hasSub);
        }
        return u;
    }

    /**
     * Writes the shape that extractFromMediaInfoJson reads, and returns null for a null user or an
     * id of 0 or less. user_auth_info is left out when empty, and "subcribed" is written as 1 or 0
     * only when the entry's type is 1. On JSONException the partly filled object is still
     * returned.
     */
    public static JSONObject extractFromPgcUser(PgcUser user) {
        if (user == null || user.id <= 0) return null;
        JSONObject dirty = new JSONObject();
        try {
            dirty.put("media_id", user.id);
            dirty.put("avatar_url", user.avatarUrl);
            dirty.put("name", user.name);
            dirty.put("open_url", user.scheme);
            dirty.put("description", user.desc);

            dirty.put("user_verified", user.userVerified);
            dirty.put("user_decoration", user.ornamentUrl);
            if (!TextUtils.isEmpty(user.user_auth_info)) {
                dirty.put("user_auth_info", user.user_auth_info);
            }
            EntryItem follow = user.entry;
            if (follow != null && follow.mType == 1) {
                dirty.put("subcribed", follow.isSubscribed() ? 1 : 0);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dirty;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PgcUser user = (PgcUser) o;
        return id == user.id;
    }

    /**
     * Folds the 64-bit id into an int by XOR of its high and low halves, in step with equals: id
     * 0x100000002 gives 1 ^ 2 = 3.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int viewType() {
        return -1;
    }

    public void parseFromExtraJson(String json) {
    }

    /**
     * Derived from whether user_auth_info is non-empty, not from the deprecated userVerified
     * field.
     */
    public boolean isUserVerified() {
        return !TextUtils.isEmpty(user_auth_info);
    }

    @Override
    public JSONObject getImpressionExtras() {
        // Only card items report extras. card_id is added only when positive, so a card with
        // cardId 0 reports an empty object, and a non-card user reports null.
        if (isCardItem) {
            JSONObject jsonObject = new JSONObject();
            try {
                if (cardId > 0) {
                    jsonObject.put("card_id", cardId);
                }

            } catch (JSONException e) {

            }

            return jsonObject;
        }

        return null;
    }

    @Override
    public String getItemKey() {
        StringBuilder sb = new StringBuilder();
        // Joins the entry's name, the entry's group id and this id with no separator between them.
        sb.append(entry.mName).append(entry.mGroupId).append(id);
        return sb.toString();
    }

    @Override
    public int getImpressionType() {
        return IMP_TYPE_U11_RECOMMEND_USER_CARD;
    }

    @Override
    public String getImpressionId() {
        StringBuilder sb = StringLogUtils.createBuilderWithString("");
        sb.append(id);
        return sb.toString();
    }

    /**
     * postValue delivers the value on the main thread later, so a getRefreshStatus call right
     * after may still see the previous value.
     */
    @Override
    public void updateRefreshStatus() {
        refreshStatus.postValue(true);
    }

    @Override
    public void resetRefreshStatus() {
        refreshStatus.postValue(false);
    }

    @Override
    public boolean getRefreshStatus() {
        // A LiveData that was never set returns null, which is reported as false.
        if (refreshStatus.getValue() != null) {
            return refreshStatus.getValue();
        }

        return false;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder sb =  StringLogUtils.createBuilderWithString("id:");
        return sb.append(id).append(";name: ").append(name).toString();
    }

    public String getExtraJson() {
        return "";
    }
}
