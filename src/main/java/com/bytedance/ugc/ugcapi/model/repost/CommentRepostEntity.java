/*
 * Models a repost of a comment as a comment-type SpipeItem and answers engagement and follow state
 * through the InfoHolder interfaces. Each getter reads this entity's live data when bound and
 * otherwise delegates to a nested CommentBase, created lazily, which has its own fallbacks.
 * Binding cascades downward: the entity hands its live data to the comment base, which hands it to
 * its action, so all three read one shared instance. The first UGC build also marks the reposted
 * original as deleted when the action carries that flag.
 */
package com.bytedance.ugc.ugcapi.model.repost;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.ugc.ugcapi.model.StreamUICtrl;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

public class CommentRepostEntity extends SpipeItem implements SerializableCompat, UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder, Cloneable {
    /**
     * Both constants repeat the serialized names of the layoutStyle and originContentScreenShot
     * fields.
     */
    public static final String LAYOUT_STYLE = "layout_style";
    public static final String ORIGIN_CONTENT_SCREEN_SHOT = "origin_content_screen_shot";
    @Deprecated
    public CommentBase comment_base;
    public int comment_type;
    private transient FollowInfoLiveData followInfoLiveData;
    public long id;
    public long is_repost;
    @SerializedName("layout_style")
    public int layoutStyle = 0;
    @SerializedName("origin_content_screen_shot")
    public Image originContentScreenShot;
    public String show_tips;
    public int show_origin = 1;
    public StreamUICtrl stream_ui;
    @Nullable
    @SerializedName("title_prefix")
    public String titlePrefix;
    private transient UGCInfoLiveData ugcInfoLiveData;

    public CommentRepostEntity() {
        // Defaults the group id to 0.
        this(0L);
    }

    public CommentRepostEntity(long groupId) {
        super(ItemType.COMMENT, groupId);
    }

    @NonNull
    public CommentBase getCommentBase() {
        // Lazy creation keeps delegating getters free of null checks, but an empty base answers
        // with defaults, e.g. isDelete is true because status is 0.
        if (this.comment_base == null) {
            this.comment_base = new CommentBase();
        }
        return this.comment_base;
    }

    public void setCommentBase(CommentBase commentBase) {
        this.comment_base = commentBase;
    }

    @Override
    public int getDiggNum() {
        // Fallback chain: this entity's live data, then the comment base's live data, then its
        // action data.
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.diggNum : getCommentBase().getDiggNum();
    }

    @Override
    public boolean isDigg() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.digg : getCommentBase().isDigg();
    }

    @Override
    public boolean isBury() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.bury : getCommentBase().isBury();
    }

    @Override
    public int getCommentNum() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.commentNum : getCommentBase().getCommentNum();
    }

    @Override
    public int getReadNum() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.readNum : getCommentBase().getReadNum();
    }

    @Override
    public boolean isRepin() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.repin : getCommentBase().isRepin();
    }

    @Override
    public boolean isDelete() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.delete : getCommentBase().isDelete();
    }

    @Override
    public int getRepostNum() {
        return this.ugcInfoLiveData != null ? this.ugcInfoLiveData.repostNum : getCommentBase().getRepostNum();
    }

    @Override
    public long getUserId() {
        // Unbound, this comes from the comment base, which reads its own follow binding or its
        // user's info.
        return this.followInfoLiveData != null ? this.followInfoLiveData.userId : getCommentBase().getUserId();
    }

    @Override
    public boolean isFollowing() {
        return this.followInfoLiveData != null ? this.followInfoLiveData.following : getCommentBase().isFollowing();
    }

    @Override
    public boolean isFollowed() {
        return this.followInfoLiveData != null ? this.followInfoLiveData.followed : getCommentBase().isFollowed();
    }

    @Override
    public boolean isBlocking() {
        return this.followInfoLiveData != null ? this.followInfoLiveData.blocking : getCommentBase().isBlocking();
    }

    @Override
    public boolean isBlocked() {
        return this.followInfoLiveData != null ? this.followInfoLiveData.blocked : getCommentBase().isBlocked();
    }

    @NonNull
    public UGCInfoLiveData buildUGCInfo(int... values) {
        if (this.ugcInfoLiveData == null) {
            this.ugcInfoLiveData = UGCInfoLiveData.obtain(this, values);
            // Pushing the instance down makes the comment base and its action report the same
            // values as this entity.
            getCommentBase().buildUGCInfo(this.ugcInfoLiveData);
            // Mark the reposted original as deleted in its shared live data.
            if (getCommentBase().getAction().origin_delete) {
                // Runs only on the first build, since later calls return early; the lookup uses
                // the original's group id from the action.
                UGCInfoLiveData.getByGroupId(getCommentBase().getAction().origin_gid).setDelete(true);
            }
        }
        return this.ugcInfoLiveData;
    }

    @NonNull
    public FollowInfoLiveData buildFollowInfo(int... values) {
        if (this.followInfoLiveData == null) {
            this.followInfoLiveData = FollowInfoLiveData.getOrUpdate(this, values);
            // Shares this instance with the comment base instead of letting the base obtain its
            // own with itself as holder.
            getCommentBase().buildFollowInfo(this.followInfoLiveData);
        }
        return this.followInfoLiveData;
    }

    public void buildUGCInfo(@NonNull UGCInfoLiveData ugcInfoLiveData) {
        // Replaces the binding and cascades it, but skips the origin-delete step done by the
        // varargs overload.
        this.ugcInfoLiveData = ugcInfoLiveData;
        getCommentBase().buildUGCInfo(ugcInfoLiveData);
    }

    @Nullable
    public UGCInfoLiveData getUGCInfoLiveData() {
        return this.ugcInfoLiveData;
    }

    @Nullable
    public FollowInfoLiveData getFollowInfoLiveData() {
        return this.followInfoLiveData;
    }

    public void buildFollowInfo(@NonNull FollowInfoLiveData followInfoLiveData) {
        this.followInfoLiveData = followInfoLiveData;
        getCommentBase().buildFollowInfo(followInfoLiveData);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy, so the clone and the original share one comment_base; edits through
        // getCommentBase affect both.
        return super.clone();
    }

    @Deprecated
    public CommentRepostEntity(ItemType itemType, long groupId) {
        // The itemType argument is ignored; the item type is always COMMENT.
        super(ItemType.COMMENT, groupId);
    }

    @Override
    public String getGroupIdMapStr() {
        return "";
    }
}
