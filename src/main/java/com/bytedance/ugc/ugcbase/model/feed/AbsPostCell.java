/*
 * Turns one feed JSON object into post state for a feed cell. extractData writes image lists, text
 * limits, repost, video and label data onto a TTPost that getPost creates lazily and keeps in the
 * cell's stash under the key "post". When asked, it also copies key fields into the extra JSON.
 * buildUGCInfo and getFollowInfo create their live-data holders once and let the post fill them.
 * Most getters read a holder once it exists and fall back to the post, or to cell fields, before
 * that. Subclasses can supply an article and react to the show-origin flag.
 */
package com.bytedance.ugc.ugcbase.model.feed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.serilization.JSONConverter;
import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.feed.GroupRecReason;
import com.bytedance.article.common.model.repost.RepostParam;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.glue.json.UGCJson;
import com.bytedance.ugc.model.PostEntity;
import com.bytedance.ugc.ugcapi.UgcImageSettingsService;
import com.bytedance.ugc.ugcapi.model.feed.ForwardInfo;
import com.bytedance.ugc.ugcapi.model.feed.UgcLongVideoInfo;
import com.bytedance.ugc.ugcapi.model.ugc.TTPost;
import com.bytedance.ugc.ugcapi.model.ugc.followchannel.IInteractiveItem;
import com.bytedance.ugc.ugcapi.wttvideo.UgcVideoInfo;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.google.gson.reflect.TypeToken;
import com.ss.android.image.Image;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for post-like cells that act as info holders for both live-data types, so the same cell
 * instance is what the holders are obtained for.
 */
public abstract class AbsPostCell extends CellRef implements
        FollowInfoLiveData.InfoHolder, UGCInfoLiveData.InfoHolder, IInteractiveItem {
    /**
     * Cell-level copies of the rich-span strings; extractData sets both and writes them back into
     * the extra JSON.
     */
    public String content_rich_span;
    public String contentRichSpanWrite;
    public int repostType;//RepostType
    public String entityInfo;
    public int showCount;//show_count
    public String showText;//show_text
    /**
     * Defaults to 1 when "status" is absent from the feed data.
     */
    public int  cellStatus;//status
    public int innerUiFlag;
    public boolean coterieDigest;
    /**
     * Stays null until buildUGCInfo runs; until then getters fall back to the post. Being
     * transient, it is skipped by Java serialization.
     */
    public transient UGCInfoLiveData ugcInfoLiveData;
    /**
     * Stays null until getFollowInfo runs; same fallback and transient rule as ugcInfoLiveData.
     */
    public transient FollowInfoLiveData followInfoLiveData;

    protected AbsPostCell() {
        super(0);
    }

    @NonNull
    public UGCInfoLiveData buildUGCInfo(int ...flags) {
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.obtain(this,flags);
            getPost().buildUGCInfo(ugcInfoLiveData);
        }
        return ugcInfoLiveData;
    }

    @NonNull
    public FollowInfoLiveData getFollowInfo(int ...flags) {
        if (followInfoLiveData == null) {
            followInfoLiveData = FollowInfoLiveData.getOrUpdate(this,flags);
            getPost().buildFollowInfo(followInfoLiveData);
        }
        return followInfoLiveData;
    }

    @Override
    public void extractData(final JSONObject feedData, final boolean addExtraProperties, final JSONObject extraJsonObj) {
        super.extractData(feedData, addExtraProperties, extraJsonObj);

        TTPost post = getPost();

        UgcImageSettingsService settingsService = ServiceManager.getService(UgcImageSettingsService.class);
        // Smart crop is off when the settings service is not registered.
        boolean useSmartCrop = settingsService != null && settingsService.useSmartCrop();

        {
            // 设置 图片裁切 cut image
            String cutImageJson = feedData.optString("ugc_cut_image_list","");
            ArrayList<Image> cutImageList = UGCJson.fromJson(cutImageJson, new TypeToken<List<Image>>() {}.getType());

            // All three image blocks follow one rule. With smart crop on and a non-empty thread_*
            // list, that list and its JSON replace the ugc_* ones, its images are flagged
            // canSmartCrop, and they take retry URLs by index from the ugc_* list. Otherwise the
            // ugc_* JSON and list are kept.
            if (useSmartCrop) {
                String json = feedData.optString("thread_u12_image_list", "");
                ArrayList<Image> smartCropImageList = UGCJson.fromJson(json, new TypeToken<List<Image>>() {}.getType());
                if (!CollectionUtils.isEmpty(smartCropImageList)) {
                    // The extra JSON later saves this string under "ugc_cut_image_list", so that
                    // key may hold the thread list's JSON.
                    post.mUgcCutImageJson = json;
                    enableSmartCrop(smartCropImageList);
                    // This must run before cutImageList is replaced, while it still holds the
                    // ugc_* images used as the retry source.
                    applyRetryUrls(smartCropImageList, cutImageList);
                    cutImageList = smartCropImageList;
                } else {
                    post.mUgcCutImageJson = cutImageJson;
                }
            } else {
                post.mUgcCutImageJson = cutImageJson;
            }

            post.mUgcCutImageList = cutImageList;

            // 设置u13 图片裁切
            String u13CutImageJson = feedData.optString("ugc_u13_cut_image_list","");
            ArrayList<Image> u13ImageList = UGCJson.fromJson(u13CutImageJson, new TypeToken<List<Image>>() {
            }.getType());

            if (useSmartCrop) {
                String json = feedData.optString("thread_u13_image_list", "");
                ArrayList<Image> smartCropImageList = UGCJson.fromJson(json, new TypeToken<List<Image>>() {}.getType());
                if (!CollectionUtils.isEmpty(smartCropImageList)) {
                    post.mU13CutImageJson = json;
                    enableSmartCrop(smartCropImageList);
                    applyRetryUrls(smartCropImageList, u13ImageList);
                    u13ImageList = smartCropImageList;
                } else {
                    post.mU13CutImageJson = u13CutImageJson;
                }
            } else {
                post.mU13CutImageJson = u13CutImageJson;
            }

            post.mU13CutImageList = u13ImageList;

            // 详情页封面图
            String detailCoverImageJson = feedData.optString("detail_cover_list","");
            ArrayList<Image> detailCoverImageList = UGCJson.fromJson(detailCoverImageJson, new TypeToken<List<Image>>() {
            }.getType());
            if (useSmartCrop) {
                String json = feedData.optString("thread_detail_image_list", "");
                ArrayList<Image> smartCropImageList = UGCJson.fromJson(json, new TypeToken<List<Image>>() {}.getType());
                if (!CollectionUtils.isEmpty(smartCropImageList)) {
                    post.mDetailCoverImageJson = json;
                    enableSmartCrop(smartCropImageList);
                    applyRetryUrls(smartCropImageList, detailCoverImageList);
                    detailCoverImageList = smartCropImageList;
                } else {
                    post.mDetailCoverImageJson = detailCoverImageJson;
                }
            } else {
                post.mDetailCoverImageJson = detailCoverImageJson;
            }

            post.mDetailCoverImageList = detailCoverImageList;
        }

        // optInt yields 0 when the key is absent, so both line limits default to 0.
        post.maxTextLine = feedData.optInt("max_text_line");

        post.defaultTextLine = feedData.optInt("default_text_line");

        // optString without a default yields "" when absent, which the emptiness check further
        // down skips.
        post.mRepostParamsJson = feedData.optString("repost_params");

        post.mShowTips = feedData.optString("show_tips","");

        post.content_rich_span = feedData.optString("content_rich_span");

        post.tipLabelFlag = feedData.optInt("tip_label_flag");

        post.tipLabelData = feedData.optString("tip_label_data");

        post.extractPostLabelList(feedData);

        post.content_rich_span_write = feedData.optString("content_rich_span_write");

        if (feedData.has("long_video_info")) {
            // The post's long-video field is only touched when the key is present.
            post.ugcLongVideoInfo = JSONConverter.fromJsonSafely(feedData.optString("long_video_info"), UgcLongVideoInfo.class);
        }

        if (feedData.has("video_info")) {
            String ugcVideoStr = feedData.optString("video_info");
            if (!TextUtils.isEmpty(ugcVideoStr)) {
                post.videoInfo = JSONConverter.fromJsonSafely(ugcVideoStr, UgcVideoInfo.class);
            }
        }

        if (!TextUtils.isEmpty(post.mRepostParamsJson)) {
            try {
                // A malformed string is printed and leaves mRepostParams unchanged, while
                // mRepostParamsJson keeps the raw text.
                post.mRepostParams = new RepostParam(new JSONObject(post.mRepostParamsJson));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        post.setShowAttachCard(feedData.optInt("display_attach_card"));

        //发视频
        if (feedData.has("video_group")) {
            try {
                // video_group is read as a string and parsed; any failure here is swallowed and
                // leaves videoGroup untouched.
                String extra = feedData.optString("video_group");
                JSONObject extarObj = new JSONObject(extra);

                // getArticle returns null in this class, so this block only acts in subclasses
                // that override it.
                Article article = getArticle();
                if (article != null) {
                    if (extarObj.has("schema")) {
                        // The scheme is overwritten only when present. show_tips is always set,
                        // defaulting to "".
                        article.mScheme = extarObj.optString("schema");
                    }
                    article.mShowTips = extarObj.optString("show_tips","");
                    post.videoGroup = article;
                }
            } catch (Exception e) {
            }
        }

        // Same source keys as the post fields above, kept on the cell as well for the extra JSON.
        content_rich_span = feedData.optString("content_rich_span");
        contentRichSpanWrite = feedData.optString("content_rich_span_write");

        // 这里是帖子的本身的实体和id
        entityInfo = feedData.optString("entity_info");

        this.repostType = feedData.optInt("repost_type");
        this.showCount = feedData.optInt("show_count");
        this.showText = feedData.optString("show_text");
        this.cellStatus = feedData.optInt("status",1);
        this.innerUiFlag = feedData.optInt("inner_ui_flag");
        // Only the value 1 counts as true; 0, 2 or a missing key give false.
        this.coterieDigest = feedData.optInt("coterie_digest") == 1;

        // For repostType 212, origin_thread may arrive as a nested object or as a string. For
        // example, the string {"thread_id":5} is parsed and sets profile_group_id to 5. If the key
        // is missing, "" fails to parse, the error is printed, and profile_group_id stays as it
        // was.
        if (this.repostType == 212) {
            JSONObject sourceThreadObj = feedData.optJSONObject("origin_thread");
            if (sourceThreadObj == null) {
                String  sourceThreadStr = feedData.optString("origin_thread");
                try {
                    sourceThreadObj = new JSONObject(sourceThreadStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            if (sourceThreadObj != null) {
                long groupId = sourceThreadObj.optLong("thread_id");
                // A missing or non-positive thread_id keeps the existing profile_group_id.
                if (groupId > 0) {
                    this.profile_group_id = groupId;
                }
                sourceThreadObj.optInt("status",1);
                sourceThreadObj.optString("content_rich_span");
            }
        }

        // Defaults to 1, so onShowOrigin runs unless the feed sends 0 explicitly.
        post.mShowOrigin = feedData.optInt("show_origin", 1);
        if (post.mShowOrigin != 0) {
            onShowOrigin();
        }

        // Any exception while filling the extra JSON, including a null extraJsonObj, is swallowed;
        // fields written before the failure remain.
        if (addExtraProperties) {
            try {
                extraJsonObj.put("inner_ui_flag", innerUiFlag);
                extraJsonObj.put("repost_type", repostType);
                extraJsonObj.put("content_rich_span", content_rich_span);
                extraJsonObj.put("content_rich_span_write", contentRichSpanWrite);
                extraJsonObj.put("entity_info", entityInfo);
                extraJsonObj.put("show_count", showCount);
                extraJsonObj.put("show_text", showText);
                extraJsonObj.put("status", cellStatus);
                extraJsonObj.putOpt("coterie_digest", coterieDigest);
                extraJsonObj.put("max_text_line", post.maxTextLine);
                extraJsonObj.put("default_text_line", post.defaultTextLine);
                extraJsonObj.put("ugc_cut_image_list", post.mUgcCutImageJson);
                extraJsonObj.put("ugc_u13_cut_image_list", post.mU13CutImageJson);
                extraJsonObj.put("detail_cover_list", post.mDetailCoverImageJson);
                extraJsonObj.put("repost_params", post.mRepostParamsJson);
                extraJsonObj.put("show_origin", post.mShowOrigin);
                extraJsonObj.put("show_tips", post.mShowTips);
                extraJsonObj.put("display_attach_card", post.getShowAttachCard());

                // Only the origin payload for the current repost type is copied; 211 and 214 both
                // copy origin_group.
                if (repostType == 212) {
                    extraJsonObj.put("origin_thread", feedData.optJSONObject("origin_thread"));
                } else if (repostType == 211) {
                    extraJsonObj.put("origin_group", feedData.optJSONObject("origin_group"));
                } else if (repostType == 213) {
                    extraJsonObj.put("origin_ugc_video", feedData.optJSONObject("origin_ugc_video"));
                } else if (repostType == 214) {
                    extraJsonObj.put("origin_group", feedData.optJSONObject("origin_group"));
                }

                if (feedData.has("origin_common_content")) {
                    extraJsonObj.put("origin_common_content", feedData.optJSONObject("origin_common_content"));
                }

                // These string-valued entries are copied only when present and non-empty.
                if (feedData.has("video_group") && !StringUtils.isEmpty(feedData.optString("video_group"))) {
                    extraJsonObj.put("video_group", feedData.optString("video_group"));
                }

                if (feedData.has("long_video_info") && !StringUtils.isEmpty(feedData.optString("long_video_info"))) {
                    extraJsonObj.put("long_video_info", feedData.optString("long_video_info"));
                }

                if (feedData.has("video_info") && !StringUtils.isEmpty(feedData.optString("video_info"))) {
                    extraJsonObj.put("video_info", feedData.optString("video_info"));
                }

                if (feedData.has("thread_label_list") && !StringUtils.isEmpty(feedData.optString("thread_label_list"))) {
                    extraJsonObj.put("thread_label_list", feedData.optString("thread_label_list"));
                }
            } catch (Exception e) {
            }
        }
    }

    @NonNull
    public TTPost getPost() {
        TTPost post = stashPop(TTPost.class, "post");
        if (post == null) {
            post = new TTPost(getGroupId());
            post.buildUGCInfo(ugcInfoLiveData);
            post.buildFollowInfo(followInfoLiveData);
            stash(TTPost.class, post, "post");
        }
        return post;
    }

    /**
     * Every image is flagged; callers pass lists already checked to be non-empty.
     */
    public final void enableSmartCrop(List<Image> smartImageList) {
        for (Image image : smartImageList) {
            image.canSmartCrop = true;
        }
    }

    @Override
    public ItemIdInfo getItemIdInfo() {
        return getPost();
    }

    @Override
    public long getGroupId() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.groupId : getId();
    }

    @Override
    public long getUserId() {
        return followInfoLiveData != null ? followInfoLiveData.userId : getPost().getUserId();
    }

    @Override
    public String getGroupIdMapStr() {
        String ret = "";
        if (getCategory().contains("coterie")) {
            ret = ugcInfoLiveData != null ? ugcInfoLiveData.groupIdMapStr : getId() + "_coterie";
        }

        return ret;
    }

    @Override
    public long getUserRepinTime() {
        return getPost().getUserRepinTime();
    }

    @Override
    public SpipeItem getSpipeItem() {
        return getPost();
    }

    @Override
    public boolean isBlocked() {
        return followInfoLiveData != null ? followInfoLiveData.blocked : getPost().isBlocked();
    }

    @Override
    public boolean isBlocking() {
        return followInfoLiveData != null ? followInfoLiveData.blocking : getPost().isBlocking();
    }

    @Override
    public boolean isDigg() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.digg : getPost().isUserDigg();
    }

    @Override
    public boolean isBury() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.bury : getPost().isUserBury();
    }

    @Override
    public boolean isFollowing() {
        return followInfoLiveData != null ? followInfoLiveData.following : getPost().isFollowing();
    }

    @Override
    public boolean isFollowed() {
        return followInfoLiveData != null ? followInfoLiveData.followed : getPost().isFollowed();
    }

    @Override
    public boolean isDelete() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.delete : getPost().isDelete();
    }

    @Override
    public boolean isRepin() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.repin : getPost().isUserRepin();
    }

    @Override
    public int getReadNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.readNum : mReadCount;
    }

    @Override
    public int getRepostNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.repostNum;
        }
        ForwardInfo info = stashPop(ForwardInfo.class);
        if (info != null) {
            return info.forward_count;
        }
        return 0;
    }

    @Override
    public int getCommentNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.commentNum : getPost().getCommentCount();
    }

    @Override
    public int getDiggNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.diggNum : getPost().getDiggCount();
    }

    @Override
    @NotNull
    public String buildKey() {
        return getPost().getItemKey();
    }

    @Override
    public String getRecylerTitle() {
        PostEntity postEntity = getPost();
        if (postEntity.getTitle() != null) {
            return postEntity.getTitle();
        }
        return "";
    }

    /**
     * Null here; subclasses override it to let extractData attach video_group data to an article.
     */
    public Article getArticle() {
        return null;
    }

    @Override
    public int getImpressionType() {
        return 33;
    }

    @Override
    public String getImpressionId() {
        return String.valueOf(getPost().getGroupId());
    }

    @Override
    public long getItemRepinTime() {
        SpipeItem item = getPost();
        if (item.getUserRepinTime() > 0) {
            return item.getUserRepinTime();
        }
        return repinTime;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject res = new JSONObject();
        try {
            res.put("log_extra", null);
            if (profile_group_id > 0) {
                res.put("profile_group_id", profile_group_id);
            }
            if (mLogPbJsonObj != null) {
                res.put("log_pb", mLogPbJsonObj);
            }
            GroupRecReason groupRecReason = stashPop(GroupRecReason.class, "group_rec_reason");
            if (groupRecReason != null) {
                groupRecReason.putExtra(res);
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return res;
    }


    @Override
    public JSONObject getFeedDeduplicationJson() {
        JSONObject result = new JSONObject();
        try {
            result.put("group_id", getPost().getGroupId());
            JSONObject logPb = this.mLogPbJsonObj;
            if (logPb != null) {
                result.put("req_id", logPb.opt("impr_id"));
            }
            result.put("recycle_type", 1);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * No-op hook called from extractData whenever show_origin is non-zero.
     */
    public void onShowOrigin() {
    }

    @Override
    public  <R> boolean removed(@NotNull Iterator<? extends CellRef> iterator, @NotNull Context context, boolean b, @NotNull Function2<? super CellRef, ? super Boolean, ? extends R> function2) {

        SpipeItem item = getPost();

        if (item.isDeleted() || (b && item.isUserDislike())) {
            iterator.remove();
            return true;
        }

        return super.removed(iterator, context, b, function2);
    }

    /**
     * use_smartcrop 版本下 应用retry urls
     * 直出的图片列表中有 retry_url
     * @param images     thread_.* 字段的urls
     * @param retryImages ugc_.* 字段的urls
     */
    public final void applyRetryUrls(@Nullable List<Image> images, @Nullable List<Image> retryImages) {
        UgcImageSettingsService settingsService = ServiceManager.getService(UgcImageSettingsService.class);
        if (settingsService != null && settingsService.canSmartCropRetry()) {

            // Null or empty on either side means there is nothing to pair.
            if (CollectionUtils.isEmpty(images) || CollectionUtils.isEmpty(retryImages)) {
                return;
            }

            if (images.size() != retryImages.size()) {
                // 这种情况不应该出现
                return;
            }

            // Pairs by index: for images [A, B] and retryImages [A2, null], A gets retry_url set
            // to A2's url and B is skipped.
            for (int i = 0; i < images.size(); i++) {
                Image image = images.get(i);
                Image retryImage = retryImages.get(i);
                if (image != null && retryImage != null) {
                    // Existing extras keys are kept; only retry_url is written or overwritten.
                    if (image.extras == null) {
                        image.extras = new JSONObject();
                    }
                    try {
                        image.extras.put("retry_url", retryImage.url);
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }
        }
    }
}
