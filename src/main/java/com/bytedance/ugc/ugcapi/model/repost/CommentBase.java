/*
 * Models a comment and answers counts, digg, bury, delete and follow or block state through the
 * two InfoHolder interfaces. Each getter prefers a bound shared live-data object and otherwise
 * falls back to the ActionData, created lazily from id, or to the TTUser's relation and block
 * data. The varargs build methods bind once and return the cached instance afterwards, while the
 * single-argument overloads replace the binding. Both live-data fields are transient, so a
 * serialized copy loses its binding and reads local data until rebound.
 */
package com.bytedance.ugc.ugcapi.model.repost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.article.common.model.repost.RepostParam;
import com.bytedance.article.common.model.ugc.user.TTUser;
import com.bytedance.ugc.ugcapi.model.ActionData;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.ss.android.image.Image;

import java.util.List;
import java.util.Map;

public class CommentBase implements SerializableCompat, UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder, Cloneable {
    public List<Image> author_badge;
    public List<Image> author_badge_night;
    public String comment_schema;
    public String composition;
    public String content;
    public String content_decoration;
    public String content_rich_span;
    public long create_time;
    public String detail_schema;
    public String digg_icon_key;
    /**
     * Transient, so serialization skips it and follow getters fall back to the user data after a
     * round trip.
     */
    private transient FollowInfoLiveData followInfoLiveData;
    public long group_id;
    public String group_source;
    public long id;
    public long item_id;
    public Share share;
    public Map<String, Object> share_info;
    public int status;
    private transient UGCInfoLiveData ugcInfoLiveData;
    @Deprecated
    public ActionData action;
    @Deprecated
    public RepostParam repost_params;
    public TTUser user;

    public interface CommentActionType {
    }

    // Values come from the shared live data once bound, otherwise from the local action data.
    @Override
    public long getGroupId() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.groupId : getAction().getGroupId();
    }

    @Override
    public boolean isDigg() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.digg : getAction().isDigg();
    }

    @Override
    public boolean isBury() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.bury : getAction().isBury();
    }

    @Override
    public int getDiggNum() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.diggNum : getAction().getDiggNum();
    }

    @Override
    public int getCommentNum() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.commentNum : getAction().getCommentNum();
    }

    @Override
    public int getReadNum() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.readNum : getAction().getReadNum();
    }

    @Override
    public boolean isRepin() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.repin : getAction().isRepin();
    }

    @Override
    public boolean isDelete() {
        // The status check sits in the fallback branch only: unbound, with the action not deleted
        // and status 0, the result is still true, so a freshly created comment reports deleted.
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.delete : getAction().isDelete() || this.status == 0;
    }

    @NonNull
    public ActionData getAction() {
        // Created once from the id at first use; a later change to id does not update an existing
        // action.
        if (this.action == null) {
            this.action = new ActionData(Long.valueOf(this.id));
        }
        return this.action;
    }

    public void setAction(ActionData actionData) {
        this.action = actionData;
    }

    @Override
    public int getRepostNum() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.repostNum : getAction().getRepostNum();
    }

    @Override
    public long getUserId() {
        // A missing user or user info yields 0.
        return this.followInfoLiveData != null ? this.followInfoLiveData.userId : (this.user == null || this.user.getInfo() == null) ? 0 : this.user.getInfo().getUserId();
    }

    @Override
    public boolean isFollowing() {
        // Following holds only when the flag is exactly 1; 0 or any other value gives false.
        return this.followInfoLiveData != null ? this.followInfoLiveData.following : (this.user == null || this.user.getRelation() == null || this.user.getRelation().getIsFollowing() != 1) ? false : true;
    }

    @Override
    public boolean isFollowed() {
        return this.followInfoLiveData != null ? this.followInfoLiveData.followed : (this.user == null || this.user.getRelation() == null || this.user.getRelation().getIsFollowed() != 1) ? false : true;
    }

    @Override
    public boolean isBlocking() {
        // Blocking is likewise true only when is_blocking equals 1.
        return this.followInfoLiveData != null ? this.followInfoLiveData.blocking : (this.user == null || this.user.getBlock() == null || this.user.getBlock().is_blocking != 1) ? false : true;
    }

    @Override
    public boolean isBlocked() {
        return this.followInfoLiveData != null ? this.followInfoLiveData.blocked : (this.user == null || this.user.getBlock() == null || this.user.getBlock().is_blocked != 1) ? false : true;
    }

    @NonNull
    public FollowInfoLiveData buildFollowInfo(int... values) {
        // values are used only on the first call; later calls return the cached object and ignore
        // new values.
        if (this.followInfoLiveData == null) {
            this.followInfoLiveData = FollowInfoLiveData.getOrUpdate(this, values);
        }
        return this.followInfoLiveData;
    }

    @NonNull
    public UGCInfoLiveData buildUGCInfo(int... values) {
        if (this.ugcInfoLiveData == null) {
            this.ugcInfoLiveData = UGCInfoLiveData.obtain(this, values);
            // The same live-data instance is handed to the action, so comment and action stay
            // bound to one object.
            getAction().buildUGCInfo(this.ugcInfoLiveData);
        }
        return this.ugcInfoLiveData;
    }

    public void buildFollowInfo(@NonNull FollowInfoLiveData followInfoLiveData) {
        // Replaces any existing follow binding outright, unlike the varargs overload.
        this.followInfoLiveData = followInfoLiveData;
    }

    public void buildUGCInfo(@NonNull UGCInfoLiveData ugcInfoLiveData) {
        this.ugcInfoLiveData = ugcInfoLiveData;
        // getAction creates the action if missing, so the action always receives the binding.
        getAction().buildUGCInfo(ugcInfoLiveData);
    }

    @Nullable
    public UGCInfoLiveData getUGCInfoLiveData() {
        return this.ugcInfoLiveData;
    }

    @Nullable
    public FollowInfoLiveData getFollowInfoLiveData() {
        return this.followInfoLiveData;
    }

    @NonNull
    public RepostParam getRepostParams() {
        // Created on demand, so callers get a non-null parameter object and changes to it persist
        // on this comment.
        if (this.repost_params == null) {
            this.repost_params = new RepostParam();
        }
        return this.repost_params;
    }

    public void setRepostParams(RepostParam repostParam) {
        this.repost_params = repostParam;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, so the clone shares the action, user and any bound
        // live-data objects.
        return super.clone();
    }

    public String getShareUrl() {
        return this.share != null ? this.share.share_url : "";
    }

    @Override
    public String getGroupIdMapStr() {
        return "";
    }
}
