/*
 * Abstract feed cell for a repost of a comment, whose details sit in a CommentRepostEntity parsed
 * from the cell's raw JSON. extractData fills that entity, then parseRawData reads the reposted
 * original, which may be an original UGC video, an article, or a thread post with an optional
 * video group, and records its id in profile_group_id. Interaction and follow getters read the
 * shared UGCInfoLiveData or FollowInfoLiveData once buildUGCInfo or getFollowInfo has attached
 * them, and fall back to the entity before that. Subclasses supply buildArticle and the
 * onUserBound, onFlagParsed and onDataParsed hooks that extractData calls in that order.
 */
package com.bytedance.ugc.ugcbase.model.feed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.GroupRecReason;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.ugc.ugcapi.model.feed.ICommentRepostCell;
import com.bytedance.ugc.ugcapi.model.repost.CommentRepostEntity;
import com.bytedance.ugc.ugcapi.model.ugc.TTPost;
import com.bytedance.ugc.ugcapi.model.ugc.followchannel.IInteractiveItem;
import com.bytedance.ugc.ugcapi.publish.InnerLinkModel;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsCommentRepostCell extends CellRef implements
        IInteractiveItem, UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder,
        ICommentRepostCell, Cloneable, IOriginUgcVideo {

    /**
     * Created on demand by ensureRepostEntity, so the getters that fall back to it never see null.
     */
    @Deprecated
    public CommentRepostEntity repostEntity;

    /**
     * Original article rebuilt by parseRawData from origin_group; left as is when that key is
     * missing.
     */
    public Article article;

    /**
     * Original thread rebuilt from origin_thread when repost_type is 212; its videoGroup is filled
     * by parseVideoGroup.
     */
    public TTPost post;

    /**
     * Transient, so Java serialization skips both; they are set on the first buildUGCInfo or
     * getFollowInfo call, and from then on the getters read them instead of the entity.
     */
    public transient UGCInfoLiveData ugcInfo;
    public transient FollowInfoLiveData followInfo;

    protected AbsCommentRepostCell() {
        super(0);
    }

    @Override
    public JSONObject getFeedDeduplicationJson() {
        JSONObject feedDeduplication = new JSONObject();
        try {
            feedDeduplication.put("group_id", id);
            if (null != mLogPbJsonObj) {
                feedDeduplication.put("req_id", mLogPbJsonObj.opt("impr_id"));
            }
            feedDeduplication.put("recycle_type", 1);
        } catch (Exception e) {
        }
        return feedDeduplication;
    }

    @NonNull
    public FollowInfoLiveData getFollowInfo(int... fieldMask) {
        if (followInfo == null) {
            followInfo = FollowInfoLiveData.getOrUpdate(this, fieldMask);
            ensureRepostEntity().buildFollowInfo(followInfo);
        }
        return followInfo;
    }

    @NonNull
    public UGCInfoLiveData buildUGCInfo(int... fieldMask) {
        if (ugcInfo == null) {
            ugcInfo = UGCInfoLiveData.obtain(this, fieldMask);
            ensureRepostEntity().buildUGCInfo(ugcInfo);
            if (repostEntity == null || repostEntity.comment_base == null
                    || repostEntity.comment_base.repost_params == null) {
                ugcInfo.forwardId = 0;
            } else {
                ugcInfo.forwardId = repostEntity.comment_base.repost_params.fw_id;
            }
        }
        return ugcInfo;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject extras = new JSONObject();

        try {
            if (profile_group_id > 0) {
                extras.put("profile_group_id", profile_group_id);
            }
            if (mLogPbJsonObj != null) {
                extras.put("log_pb", mLogPbJsonObj);
            }
            GroupRecReason groupRecReason = (GroupRecReason) stashPop(GroupRecReason.class, "group_rec_reason");
            if (groupRecReason != null) {
                groupRecReason.putExtra(extras);
            }
        } catch (JSONException e) {

        }
        return extras;
    }

    @Override
    public String getGroupIdMapStr() {
        // An empty string makes UGCInfoLiveData.obtain key this cell by group id.
        return "";
    }

    @Nullable
    @Override
    public ItemIdInfo getItemIdInfo() {
        // Returns the field directly rather than through ensureRepostEntity, so this and
        // getSpipeItem give null before any entity exists.
        return repostEntity;
    }

    @Override
    public int getImpressionType() {
        return 71;
    }

    @Override
    public SpipeItem getSpipeItem() {
        return repostEntity;
    }

    @Override
    public int getCommentNum() {
        // Like the other interaction getters below, this prefers the shared record once built,
        // since that is what the setters and the sync observer update; otherwise it asks the
        // entity.
        if (ugcInfo != null) {
            return ugcInfo.commentNum;
        }
        return ensureRepostEntity().getCommentNum();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getImpressionId() {
        // Falls back to "0" when comment_base is missing or its group_id is not positive.
        String impressionId = "0";
        if (repostEntity != null
                && repostEntity.comment_base != null
                && repostEntity.comment_base.group_id > 0) {
            impressionId = String.valueOf(repostEntity.comment_base.group_id);
        }

        return impressionId;
    }

    @Override
    public String getRecylerTitle() {
        String title = "";
        if (null != repostEntity && null != repostEntity.comment_base) {
            title = repostEntity.comment_base.content;
        }
        return title;
    }

    @Override
    public boolean isSupportDislike() {
        return true;
    }

    @Override
    public int viewType() {
        return 256;
    }

    @NonNull
    public CommentRepostEntity ensureRepostEntity() {
        if (repostEntity == null) {
            repostEntity = new CommentRepostEntity(id);
        }
        return repostEntity;
    }

    @Override
    public long getGroupId() {
        if (ugcInfo != null) {
            return ugcInfo.groupId;
        }
        return ensureRepostEntity().getGroupId();
    }

    @Override
    public int getDiggNum() {
        if (ugcInfo != null) {
            return ugcInfo.diggNum;
        }
        return ensureRepostEntity().getDiggNum();
    }

    @Override
    public int getReadNum() {
        if (ugcInfo != null) {
            return ugcInfo.readNum;
        }
        return ensureRepostEntity().getReadNum();
    }

    @Override
    public int getRepostNum() {
        if (ugcInfo != null) {
            return ugcInfo.repostNum;
        }
        return ensureRepostEntity().getRepostNum();
    }

    @Override
    public boolean isBlocked() {
        // The follow-related getters prefer followInfo in the same way.
        if (followInfo != null) {
            return followInfo.blocked;
        }
        return ensureRepostEntity().isBlocked();
    }

    @Override
    public boolean isBlocking() {
        if (followInfo != null) {
            return followInfo.blocking;
        }
        return ensureRepostEntity().isBlocking();
    }

    @Override
    public boolean isBury() {
        if (ugcInfo != null) {
            return ugcInfo.bury;
        }
        return ensureRepostEntity().isBury();
    }

    @Override
    public boolean isDelete() {
        if (ugcInfo != null) {
            return ugcInfo.delete;
        }
        return ensureRepostEntity().isDelete();
    }

    @Override
    public boolean isDigg() {
        if (ugcInfo != null) {
            return ugcInfo.digg;
        }
        return ensureRepostEntity().isDigg();
    }

    @Override
    public boolean isFollowed() {
        if (followInfo != null) {
            return followInfo.followed;
        }
        return ensureRepostEntity().isFollowed();
    }

    @Override
    public boolean isFollowing() {
        if (followInfo != null) {
            return followInfo.following;
        }
        return ensureRepostEntity().isFollowing();
    }

    @Override
    public boolean isRepin() {
        if (ugcInfo != null) {
            return ugcInfo.repin;
        }
        return ensureRepostEntity().isRepin();
    }

    @Override
    public long getUserId() {
        if (followInfo != null) {
            return followInfo.userId;
        }
        return ensureRepostEntity().getUserId();
    }

    @Override
    public void extractData(JSONObject jsonData, boolean isUpdate, JSONObject data) {
        if (jsonData == null) {
            return;
        }
        try {
            String rawData = jsonData.optString("raw_data");
            if (!StringUtils.isEmpty(rawData)) {
                repostEntity = JSONConverter.fromJson(rawData, CommentRepostEntity.class);
                parseRawData(rawData);
            } else if (!StringUtils.isEmpty(mCommentRepostRawData)) {
                repostEntity = JSONConverter.fromJson(mCommentRepostRawData, CommentRepostEntity.class);
                parseRawData(mCommentRepostRawData);
            }
            if (repostEntity != null && isUpdate
                    && repostEntity.comment_base != null && repostEntity.comment_base.user != null
                    && repostEntity.comment_base.user.getInfo() != null
                    && repostEntity.comment_base.user.getRelation() != null) {
                // Runs only on updates where the comment author carries both info and relation.
                onUserBound();
            }

            if (repostEntity != null) {
                // The read timestamp defaults to 0, the item type is set to COMMENT, and the group
                // id comes from comment_base or is 0.
                repostEntity.setReadTimestamp(jsonData.optLong("read_time_stamp", 0));
                repostEntity.setItemType(ItemType.COMMENT);
                repostEntity.setGroupId(repostEntity.comment_base != null
                        ? repostEntity.comment_base.group_id : 0);
            }
            // onFlagParsed runs before onDataParsed, and both run even when no entity was parsed.
            onFlagParsed(isUpdate);
            onDataParsed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the entity with comment_base and repost_params, or it returns before reading any keys.
     * The video branch runs first and may set profile_group_id. A non-empty origin_group then
     * overrides that id with the article's group id, and only without origin_group can a thread of
     * repost_type 212 set it. Literal "null" strings count as absent.
     */
    public final void parseRawData(String data) {
        try {
            //RawJson for Comment
            JSONObject json = new JSONObject(data);

            if (null == repostEntity) {
                return;
            }

            if (null == repostEntity.comment_base
                    || null == repostEntity.comment_base.repost_params) {
                return;
            }
            String originGroup = json.optString("origin_group");
            String originThread = json.optString("origin_thread");
            String jsonUgcVideo = json.optString("origin_ugc_video");
            JSONObject jsonSdkCommon = json.optJSONObject("origin_common_content");
            InnerLinkModel mCommonContent = null;
            if (jsonSdkCommon != null) {
                mCommonContent = JSONConverter.fromJson(jsonSdkCommon.toString(), InnerLinkModel.class);
            }

            if (!StringUtils.isEmpty(jsonUgcVideo) && !StringUtils.equal(jsonUgcVideo, "null")) {
                JSONObject jsonVideo = null;
                try {
                    // Malformed origin_ugc_video text is printed and skipped, and the article and
                    // thread branches still run.
                    jsonVideo = new JSONObject(jsonUgcVideo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                long groupId = 0;
                if (jsonVideo != null) {
                    try {
                        if (jsonVideo.has("id")) {
                            groupId = jsonVideo.getLong("id");
                            profile_group_id = groupId; // get group id from origin_ugc_video;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (groupId > 0) {
                        // bindOriginData is called only with a positive id.
                        bindOriginData(jsonVideo, groupId);
                    }
                }
            }
            if (!StringUtils.isEmpty(originGroup) && !StringUtils.equal(originGroup, "null")) {
                // Parsed outside the inner try, so malformed origin_group text reaches the outer
                // catch and ends parsing.
                JSONObject jsonGroup = new JSONObject(originGroup);
                try {
                    // Errors while building or filling the article go to Logger.throwException
                    // instead of ending the method.
                    article = buildArticle(jsonGroup, 9999, 9);
                    if (jsonGroup.has("schema")) {
                        article.mScheme = jsonGroup.optString("schema");
                    }
                    // show_origin defaults to 1 and show_tips to an empty string when the keys are
                    // absent.
                    article.mShowOrigin = jsonGroup.optInt("show_origin", 1);
                    article.mShowTips = jsonGroup.optString("show_tips", "");
                    profile_group_id = article.getGroupId(); // get group id from origin_group;
                } catch (Exception e) {
                    Logger.throwException(e);
                }
            } else {
                if (repostEntity.comment_base.repost_params.repost_type == 212
                        && !StringUtils.isEmpty(originThread)) {
                    JSONObject threadJson = new JSONObject(originThread);
                    long threadId = threadJson.optLong("thread_id");
                    // post is created only for a positive thread_id; otherwise it keeps its
                    // earlier value, which parseVideoGroup ignores when null.
                    if (threadId > 0) {
                        post = new TTPost(threadId);
                        post.extractFields(threadJson);
                        profile_group_id = threadId; // get group id from origin_thread;
                    }
                    String contentRichSpanStr = threadJson.optString("content_rich_span");
                    parseVideoGroup(threadJson, post);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless the thread JSON has video_group and post is non-null; parse or build
     * failures are swallowed, leaving post.videoGroup unchanged.
     */
    public final void parseVideoGroup(JSONObject threadJsonObj, TTPost post) {
        if (threadJsonObj.has("video_group") && null != post) {
            try {
                String videoGroup = threadJsonObj.optString("video_group");
                JSONObject jsonGroup = new JSONObject(videoGroup);
                Article videoData = buildArticle(jsonGroup, 9999, 9);
                if (jsonGroup.has("schema")) {
                    videoData.mScheme = jsonGroup.optString("schema");
                }
                videoData.mShowTips = jsonGroup.optString("show_tips", "");
                post.videoGroup = videoData;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Called by extractData after parsing, with the same isUpdate flag, just before onDataParsed.
     */
    public abstract void onFlagParsed(boolean isUpdate);

    public abstract void onDataParsed();

    /**
     * parseRawData and parseVideoGroup call this with cell type 9999 and subtype 9 to build the
     * reposted originals.
     */
    public abstract Article buildArticle(@NonNull JSONObject data, int cellType, int cellSubtype);

    /**
     * Called from extractData only on updates whose comment author has both info and relation.
     */
    public abstract void onUserBound();
}
