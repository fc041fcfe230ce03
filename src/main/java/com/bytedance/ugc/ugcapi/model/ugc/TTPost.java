/*
 * Models a user post built from server JSON, with each nested part kept both as the raw JSON
 * string handed to a parent setter and as a decoded object on this class. extractFields fills both
 * forms, handing image, forum, group, product and card sections to small helpers and converters; a
 * final smart-crop pass can replace the thumbnail and cut-image lists it parsed earlier. Counters
 * and follow flags are read from shared live-data holders once these are attached through the
 * build methods, and otherwise from the post's own fields and its author. updateItemFields copies
 * a chosen set of fields from a newer instance, and buildKey derives the key that identifies the
 * post.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Ignore;

import app.util2.StringLogUtils;
import app.feed.detail.listener.pull.PullReporter;

import com.bytedance.android.standard.tools.logging.Logger;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.model.repost.RepostParam;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.account.api.IAccountService;
import com.bytedance.ugc.glue.json.UGCJson;
import com.bytedance.ugc.model.PostEntity;
import com.bytedance.ugc.ugcapi.UgcImageSettingsService;
import com.bytedance.ugc.ugcapi.model.VideoLinkCardInfo;
import com.bytedance.ugc.ugcapi.model.VoteInfoModel;
import com.bytedance.ugc.ugcapi.model.feed.FeedActionItem;
import com.bytedance.ugc.ugcapi.model.feed.UgcLongVideoInfo;
import com.bytedance.ugc.ugcapi.model.repost.Share;
import com.bytedance.ugc.ugcapi.wttvideo.UgcVideoInfo;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.reflect.TypeToken;
import com.ss.android.image.Image;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TTPost extends PostEntity implements SerializableCompat, PullReporter, UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder, Cloneable {
    public static final String BUSINESS_PAYLOAD = "business_payload";
    public static final String COMMENT_SCHEMA = "comment_schema";
    public static final String COMMENT_TIME = "comment_time";
    /**
     * Starting value of mAutoRetryTime on every new instance.
     */
    public static final int AUTO_RETRY_TIME = 1;
    public static final int UI_TYPE_ARTICLE = 1;
    public static final int UI_TYPE_TOPIC = 2;
    public static final int UI_TYPE_TOPIC_NEW = 4;
    /**
     * JSON keys read in extractFields; SCORE is halved when read, and the image-list keys are
     * stored both as raw strings and as parsed Image lists.
     */
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String CREATE_TIME = "create_time";
    public static final String CONTENT = "content";
    public static final String CONTENT_RICH_SPAN = "content_rich_span";
    public static final String SCHEMA = "schema";
    public static final String ORIGIN_IMAGE_LIST = "origin_image_list";
    public static final String LARGE_IMAGE_LIST = "large_image_list";
    public static final String THUMB_IMAGE_LIST = "thumb_image_list";
    public static final String FORUM = "forum";
    public static final String USER = "user";
    public static final String FRIEND_DIGG_LIST = "friend_digg_list";
    public static final String COMMENTS = "comments";
    public static final String SCORE = "score";
    public static final String GROUP = "group";
    public static final String VERSION = "version";
    public static final String POSITION = "position";
    public static final String TINY_TT = "tiny_toutiao_url";
    public static final String GIF_PLAY_DISABLE = "gif_play_disable";
    public static final String SHARE = "share";
    public static final String POST_LABEL_MODEL_LIST = "thread_label_list";
    public static final String INFORMATION_LABEL_POSITION = "information_label_position";
    public static final String REPOST_PARAMS = "repost_params";
    public static final String VIDEO_INFO = "video_info";
    public static final String SHOW_ATTACH_CARD = "display_attach_card";
    public static final String DISPUTE_INFO = "dispute_info";
    public static final String DIGG_ICON_KEY = "digg_icon_key";
    public static final String HAS_EDIT = "has_edit";
    public static final String INNER_UI_FLAG = "inner_ui_flag";
    private static final String TAG = "TTPost";

    @Ignore
    public boolean mIsSendFailed;
    @Ignore
    public int mEnablePreload;
    /**
     * True only when the server sends has_edit equal to 1; any other number, or a missing key,
     * gives false.
     */
    public boolean mHasEdit;
    /**
     * Defaults to 0 when the version key is missing.
     */
    public int mVersion;
    @Ignore
    public transient boolean mIsForeceInsert;
    @Ignore
    public String content_rich_span;
    @Ignore
    public String content_rich_span_write;
    @Ignore
    public boolean mIsDraft;
    @Ignore
    public boolean mIsEditDraft;
    @Ignore
    public int repost_to_comment;
    /**
     * Empty string rather than null when digg_icon_key is absent.
     */
    public String diggIconKey;
    @Ignore
    public CharSequence mShowedContent;


    public interface PostActionType {
    }

    /**
     * The value 30 makes originViewType return the layout-30 view type; any other value gives the
     * default type.
     */
    public transient int cellLayoutStyle;

    /**
     * Read from max_text_line; packUpTextLine is copied from it on every parse, so both start
     * equal.
     */
    @Ignore
    public int maxTextLine;
    @Ignore
    public int packUpTextLine;
    @Ignore
    public int defaultTextLine;
    @Ignore
    public int expandTextLine;
    @Ignore
    public boolean isFoldStyle;
    /**
     * Reset to false on every call to extractFields, whatever the previous state was.
     */
    @Ignore
    public boolean canExpand;
    @Ignore
    public boolean isExpand;

    /**
     * When set, isFollowing, isFollowed, isBlocking, isBlocked and getUserId read from it instead
     * of from the author.
     */
    @Ignore
    private transient FollowInfoLiveData followInfoLiveData;

    public String starOrderName;

    /**
     * When set, the digg, comment, bury, read, repost, repin and delete getters read from it
     * instead of from the post's own fields.
     */
    @Ignore
    private transient UGCInfoLiveData ugcInfoLiveData;
    @Ignore
    public List<UgcSearchTag> searchTagList;
    @Ignore
    public PostAttachCardInfo cardInfo;
    public ControlEntity controlEntity;
    public String starOrderId;
    /**
     * Null when feed_labels is missing or is not a JSON array.
     */
    public JSONArray mFeedLabelsJson;
    /**
     * Set only when both template_channel and template_key are non-empty under
     * questionnaire_lynx_card.raw_data.lynx_server.
     */
    public LynxTemplateData questionnaire;
    /**
     * Null unless product_list is non-empty; if parsing fails midway, the products decoded before
     * the failure stay in the list.
     */
    @Ignore
    public List<Product> products;
    public String businessPayload;
    public UgcLongVideoInfo ugcLongVideoInfo;
    @Ignore
    public String mTinyTT;
    /**
     * Defaults to 1 when status is missing; convertStatus maps 1 to PUBLIC.
     */
    @Ignore
    public int mStatus;
    @Ignore
    public int mShowOrigin = 1;
    @Ignore
    public String mShowTips = "";
    @Ignore
    public String mErrorTips = "";
    @Ignore
    public String mErrorDescription;
    @Ignore
    public String mErrorButtonText;
    @Ignore
    public String mErrorSchema;
    @Ignore
    public String mH5Extra;
    @Ignore
    public long mDraftTimeStamp = 0;
    @Ignore
    public int mAutoRetryTime = AUTO_RETRY_TIME;
    @Ignore
    public String mRid;
    @Ignore
    public String mPhone;

    /**
     * Raw JSON and parsed list for the cut images; the smart-crop pass can replace both with the
     * thread_u12_image_list data.
     */
    @Ignore
    public String mUgcCutImageJson = "";
    @Ignore
    public List<Image> mUgcCutImageList;

    /**
     * The smart-crop pass can replace both with thread_u13_image_list when that list is non-empty.
     */
    @Ignore
    public String mU13CutImageJson = "";
    @Ignore
    public List<Image> mU13CutImageList;

    /**
     * The smart-crop pass can replace both with thread_detail_image_list when that list is
     * non-empty.
     */
    @Ignore
    public String mDetailCoverImageJson = "";
    @Ignore
    public List<Image> mDetailCoverImageList;

    /**
     * ugc 端转发原文参数信息
     */
    @Ignore
    public String mRepostParamsJson = "";
    /**
     * Decoded from mRepostParamsJson whenever repost_params is present.
     */
    @Ignore
    public RepostParam mRepostParams;

    @Ignore
    public int mRepostFrom = 0;
    @Ignore
    public HashMap<String, String> mRetweetParams;

    public VoteInfoModel voteInfo;

    public Share mShareEntity;

    public int tipLabelFlag;
    public String tipLabelData = "";

    public UgcVideoInfo videoInfo;
    public VideoLinkCardInfo videoLinkCardInfo;

    @Ignore
    public String createForumNames;

    public String mShareInfo;

    /**
     * A value of 0 is also what a missing key gives.
     */
    public int gifPlayDisable = 0;

    public long draftGid = 0L;

    /**
     * Cleared and rebuilt by extractPostLabelList on every parse; it starts as an empty list, not
     * null.
     */
    public ArrayList<PostLabel> postLabelList = new ArrayList<>();

    @Ignore
    public transient int mWhereFrom;

    /**
     * 服务端返回
     */
    @Ignore
    public List<Image> mOriginImages;
    @Ignore
    public List<Image> mThumbImages;

    @Ignore
    public List<Image> mLargeImages;
    /**
     * Replaced by a fresh instance on each parse, with only mUiType filled from ui_type.
     */
    @Deprecated
    @Ignore
    public ListFields mListFields;
    @Ignore
    public Forum mForum;
    /**
     * getUser creates an empty User here on demand, so callers going through the getter never see
     * null.
     */
    @Deprecated
    @Ignore
    public User mUser;
    @Ignore
    public String mention_concern;
    @Ignore
    public String mention_user;
    @Ignore
    public List<User> mDiggFriends;
    /**
     * Becomes null when the group JSON cannot be converted, even if a previous parse had set it.
     */
    @Ignore
    public Group mGroup;
    /**
     * Kept as a string; getGroupSource turns it into an int and falls back to 0.
     */
    @Ignore
    public String mGroupSource;

    public Article videoGroup;

    public long referId;

    @Ignore
    public Geography mPosition;
    @Ignore
    public String mComposition;
    @Ignore
    public String mReason;
    @Ignore
    public boolean mStar;
    @Ignore
    public boolean mTop;
    @Ignore
    public boolean mRate;
    @Ignore
    public List<TagSchemaInfo> mContentTags;

    @Ignore
    public boolean hasSendGoodsShowEvent;

    @Ignore
    public List<TagSchemaInfo> mTitleTags;


    @Ignore
    public String mDisputeInfo;

    @Ignore
    public int informationLabelPosition;

    public TTPost() {
        super();
    }

    /**
     * Passes the group id to the parent; the group id is later the basis of buildKey and
     * getItemKey.
     */
    public TTPost(long groupId) {
        super(groupId);
    }

    /**
     * Runs the parent's parsing first, then fills this class's fields. Keys tested with has()
     * leave their field unchanged when absent. Keys read with optString or optInt without a has()
     * check overwrite their field with "" or 0 when absent.
     */
    @Override
    public void extractFields(JSONObject jsonObj) {
        super.extractFields(jsonObj);
        // With null input only the parent's extraction runs and no field of this class changes.
        if (jsonObj != null) {
            mListFields = new ListFields();
            mListFields.mUiType = jsonObj.optInt("ui_type");
            this.maxTextLine = jsonObj.optInt("max_text_line");
            // The packed-up line count starts equal to the maximum; other code may change it
            // later.
            this.packUpTextLine = this.maxTextLine;
            this.defaultTextLine = jsonObj.optInt("default_text_line");
            this.expandTextLine = jsonObj.optInt("can_expand_lines");
            this.isFoldStyle = jsonObj.optBoolean("is_fold_style");

            // Expansion state is not taken from JSON; it is reset so that a reparsed post does not
            // keep an old value.
            canExpand = false;
            setContent(jsonObj.optString(CONTENT));
            setSchema(jsonObj.optString(SCHEMA));
            setCommentSchema(jsonObj.optString(COMMENT_SCHEMA));
            setTitle(jsonObj.optString(TITLE));
            setInnerUiFlag(jsonObj.optInt(INNER_UI_FLAG));
            mTinyTT = jsonObj.optString(TINY_TT);
            setCreateTime(jsonObj.optLong(CREATE_TIME));
            setCommentTime(jsonObj.optLong(COMMENT_TIME));
            content_rich_span = jsonObj.optString(CONTENT_RICH_SPAN);
            tipLabelFlag = jsonObj.optInt("tip_label_flag");
            tipLabelData = jsonObj.optString("tip_label_data");

            // A missing status counts as 1, which convertStatus treats as PUBLIC.
            mStatus = jsonObj.optInt("status", 1);
            mEnablePreload = jsonObj.optInt("preload", 0);
            mH5Extra = jsonObj.optString("h5_extra");
            mHasEdit = jsonObj.optInt(HAS_EDIT, 0) == 1;
            mVersion = jsonObj.optInt(VERSION, 0);
            diggIconKey = jsonObj.optString(DIGG_ICON_KEY, "");
            // Checked with has() so that an earlier share_info survives a payload that omits it.
            if (jsonObj.has("share_info")) {
                mShareInfo = jsonObj.optString("share_info");
            }
            //gif item不能播放的参数
            gifPlayDisable = jsonObj.optInt(GIF_PLAY_DISABLE, 0);
            this.businessPayload = jsonObj.optString(BUSINESS_PAYLOAD);
            mFeedLabelsJson = jsonObj.optJSONArray("feed_labels");

            if (jsonObj.has("rid")) {
                mRid = jsonObj.optString("rid");
            }

            // The server score is halved: "9" becomes 4.5f. A missing key yields "", Float.valueOf
            // throws NumberFormatException, and the current score is kept.
            try {
                setScore(Float.valueOf(jsonObj.optString(SCORE)) / 2.0f);
            } catch (NumberFormatException ex) {
                // ignore;
            }

            String image;
            // The raw string is stored first and then read back through the getter for parsing, so
            // the list always comes from the stored JSON.
            if (jsonObj.has(ORIGIN_IMAGE_LIST)) {
                image = jsonObj.optString(ORIGIN_IMAGE_LIST, "");
                setOriginImageJson(image);
                mOriginImages = extractImage(getOriginImageJson());
            }

            if (jsonObj.has(LARGE_IMAGE_LIST)) {
                image = jsonObj.optString(LARGE_IMAGE_LIST);
                setLargeImageJson(image);
                mLargeImages = extractImage(getLargeImageJson());
            }

            if (jsonObj.has(THUMB_IMAGE_LIST)) {
                image = jsonObj.optString(THUMB_IMAGE_LIST);
                setThumbImageJson(image);
                mThumbImages = extractImage(getThumbImageJson());
            }

            // setProductList is called even with "", so a payload without products clears the
            // stored product JSON, while the products list itself is kept.
            String productData = jsonObj.optString("product_list", "");
            setProductList(productData);

            if (!StringUtils.isEmpty(productData)) {
                try {
                    JSONArray productJson = new JSONArray(productData);
                    this.products = new ArrayList<>();
                    // Each array element is turned back into a string and converted to a Product
                    // on its own; a JSONException ends the loop, and items added before it remain.
                    for (int i = 0; i < productJson.length(); i++) {
                        Product product = JSONConverter.fromJson(productJson.get(i).toString(), Product.class);
                        products.add(product);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            String attachCardInfoData = jsonObj.optString("attach_card_info", "");
            // As with products, the raw JSON is stored even when empty; cardInfo is only replaced
            // when the string is non-empty and converts without throwing.
            setAttachCardInfoJson(attachCardInfoData);
            if (!StringUtils.isEmpty(attachCardInfoData)) {
                try {
                    this.cardInfo = JSONConverter.fromJson(attachCardInfoData, PostAttachCardInfo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String voteData = jsonObj.optString("vote_info", "");
            // A conversion failure is caught and printed, and voteInfo keeps its previous value.
            setVoteInfoJson(voteData);
            if (!TextUtils.isEmpty(voteData)) {
                try {
                    this.voteInfo = JSONConverter.fromJson(voteData, VoteInfoModel.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String videoLinkCardInfo = jsonObj.optString("video_link_card_info", "");
            setVideoLinkCardJson(videoLinkCardInfo);
            if (!TextUtils.isEmpty(videoLinkCardInfo)) {
                this.videoLinkCardInfo = JSONConverter.fromJsonSafely(videoLinkCardInfo, VideoLinkCardInfo.class);
            }

            // Navigates questionnaire_lynx_card.raw_data.lynx_server; the whole card object, not
            // just lynx_server, is handed to LynxTemplateData with the two template fields.
            try {
                JSONObject questionnaireLynxcard = jsonObj.optJSONObject("questionnaire_lynx_card");
                if (questionnaireLynxcard != null) {
                    JSONObject rawData = questionnaireLynxcard.optJSONObject("raw_data");
                    if (rawData != null) {
                        JSONObject jsonObject = rawData.optJSONObject("lynx_server");
                        if (jsonObject != null && !TextUtils.isEmpty(jsonObject.optString("template_channel"))
                                && !TextUtils.isEmpty(jsonObject.optString("template_key"))) {
                            questionnaire = new LynxTemplateData(jsonObject.optString("template_channel"), jsonObject.optString("template_key"), questionnaireLynxcard);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The forum JSON is converted to a ForumEntity and copied field by field into Forum;
            // if the conversion yields null, mForum is set to null.
            if (jsonObj.has(FORUM)) {
                setForumJson(jsonObj.optString(FORUM));
                ForumEntity forumEntity = JSONConverter.fromJson(getForumJson(), ForumEntity.class);
                Forum forum = null;
                if (forumEntity != null) {
                    forum = new Forum();
                    forum.mId = forumEntity.forum_id;
                    forum.mName = forumEntity.forum_name;
                    forum.mDesc = forumEntity.desc;
                    forum.mBannerUrl = forumEntity.banner_url;
                    forum.mAvatarUrl = forumEntity.avatar_url;
                    forum.mIntrodutionUrl = forumEntity.introdution_url;
                    forum.mFollowCount = forumEntity.follower_count;
                    forum.mPostCount = forumEntity.talk_count;
                    // A like_time of, say, 1 marks the forum as followed; 0 or a negative value
                    // marks it as not followed.
                    forum.isFollowed = forumEntity.like_time > 0;
                    forum.mShareUrl = forumEntity.share_url;
                    forum.mShowEtStatus = forumEntity.show_et_status;
                    forum.mSchema = forumEntity.schema;
                    forum.mArticleCount = forumEntity.article_count;
                    forum.mReadCount = forumEntity.read_count;
                    forum.mFormTypeFlags = forumEntity.forum_type_flags;
                    forum.presenter = forumEntity.host_info;
                    forum.contentRichSpan = forumEntity.content_rich_span;
                    forum.subDescription = forumEntity.sub_desc;
                    forum.status = forumEntity.status;
                    forum.forumPack = forumEntity.forum_pack;
                    forum.decorate = forumEntity.decorate;
                    forum.isFollowing = forumEntity.is_following;
                }
                mForum = forum;
            }

            if (jsonObj.has(USER)) {
                setUserJson(jsonObj.optString(USER));
                // optJSONObject gives null when the user value is not a JSON object, and that null
                // is passed to the User constructor.
                mUser = new User(jsonObj.optJSONObject(USER));
            }

            if (jsonObj.has(FRIEND_DIGG_LIST)) {
                setFriendDiggListJson(jsonObj.optString(FRIEND_DIGG_LIST));
                // Parsed from the stored JSON string, the same string that updateDiggFriendsJson
                // later rewrites.
                mDiggFriends = User.buildUserList(getFriendDiggListJson());
            }
            if (jsonObj.has(GROUP)) {
                setGroupJson(jsonObj.optString(GROUP));
                GroupEntity groupEntity = JSONConverter.fromJson(getGroupJson(), GroupEntity.class);
                Group group = null;
                if (groupEntity != null) {
                    group = new Group();
                    group.mId = groupEntity.group_id;
                    group.mTitle = groupEntity.title;
                    group.mThumbUrl = groupEntity.thumb_url;
                    group.mOpenUrl = groupEntity.open_url;
                    // Only media_type 2 gives a video article; 1 and any other number, such as 0
                    // or 3, fall back to a normal article.
                    switch (groupEntity.media_type) {
                        case 1:
                            group.mMediaType = MediaType.NORMAL_ARTICLE;
                            break;
                        case 2:
                            group.mMediaType = MediaType.VIDEO_ARTICLE;
                            break;
                        default:
                            group.mMediaType = MediaType.NORMAL_ARTICLE;
                            break;
                    }
                }
                mGroup = group;
            }
            if (jsonObj.has(POSITION)) {
                setPositionJson(jsonObj.optString(POSITION));
                mPosition = JSONConverter.fromJson(getPositionJson(), Geography.class);
            }

            // Any nonzero user_repin counts as repinned; the repin time is only updated together
            // with the flag.
            if (jsonObj.has("user_repin")) {
                this.setUserRepin(jsonObj.optInt("user_repin", 0) != 0);
                this.setUserRepinTime(jsonObj.optLong("user_repin_time", 0));
            }

            if (jsonObj.has("user_bury")) {
                // Nonzero means buried; the flag is left unchanged when the key is absent.
                this.setUserBury(jsonObj.optInt("user_bury", 0) != 0);
            }
            // Each of these three lists is stored as raw JSON and parsed, and the smart-crop pass
            // below may overwrite them.
            if (jsonObj.has("ugc_cut_image_list")) {
                mUgcCutImageJson = jsonObj.optString("ugc_cut_image_list", "");
                mUgcCutImageList = extractImage(mUgcCutImageJson);
            }
            if (jsonObj.has("ugc_u13_cut_image_list")) {
                mU13CutImageJson = jsonObj.optString("ugc_u13_cut_image_list", "");
                mU13CutImageList = extractImage(mU13CutImageJson);
            }
            if (jsonObj.has("detail_cover_list")) {
                mDetailCoverImageJson = jsonObj.optString("detail_cover_list", "");
                mDetailCoverImageList = extractImage(mDetailCoverImageJson);
            }
            if (jsonObj.has(REPOST_PARAMS)) {
                mRepostParamsJson = jsonObj.optString(REPOST_PARAMS);
                // Replaces the repost params whenever the key is present, even with an empty
                // value.
                mRepostParams = JSONConverter.fromJson(mRepostParamsJson, RepostParam.class);
            }
            if (jsonObj.has(SHARE)) {
                try {
                    mShareEntity = JSONConverter.fromJson(jsonObj.getString(SHARE), Share.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (jsonObj.has("composition")) {
                mComposition = jsonObj.optString("composition");
            }

            if (jsonObj.has("group_source")) {
                mGroupSource = jsonObj.optString("group_source");
            }
            if (jsonObj.has("control_meta")) {
                try {
                    controlEntity = JSONConverter.fromJson(jsonObj.optString("control_meta"), ControlEntity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // getString throws when id or name is missing; the exception is caught, so starOrderId
            // can be set while starOrderName keeps its old value.
            if (jsonObj.has("star_order_info")) {
                try {
                    JSONObject star = jsonObj.optJSONObject("star_order_info");
                    if (star != null) {
                        this.starOrderId = star.getString("id");
                        this.starOrderName = star.getString("name");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (jsonObj.has("long_video_info")) {
                ugcLongVideoInfo = JSONConverter.fromJsonSafely(jsonObj.optString("long_video_info"), UgcLongVideoInfo.class);
            }

            if (jsonObj.has(SHOW_ATTACH_CARD)) {
                setShowAttachCard(jsonObj.optInt(SHOW_ATTACH_CARD));
            }

            if (jsonObj.has(DISPUTE_INFO)) {
                mDisputeInfo = jsonObj.optString(DISPUTE_INFO);
            }

            // Order matters: the large-image override and smart crop run after the basic image
            // lists are parsed, because smart crop pairs its new images with those lists to set
            // retry URLs.
            extractPostLabelList(jsonObj);

            // thread_large_image_list replaces the large images parsed above, but only when it
            // gives a non-empty list.
            extractJsonForLargeImage(jsonObj);

            extractJsonForSmartCrop(jsonObj);

            if (jsonObj.has(INFORMATION_LABEL_POSITION)) {
                informationLabelPosition = jsonObj.optInt(INFORMATION_LABEL_POSITION, 0);
            }

            if (jsonObj.has(VIDEO_INFO)) {
                String video_info = jsonObj.optString(VIDEO_INFO);
                if (!TextUtils.isEmpty(video_info)) {
                    videoInfo = JSONConverter.fromJsonSafely(video_info, UgcVideoInfo.class);
                }
            }

            // Receives the final large-image list, after thread_large_image_list has had its
            // chance to replace it.
            setAnimatedImageProgressRender(mLargeImages);
        }
    }

    private void setAnimatedImageProgressRender(@Nullable List<Image> largeImages) {
    }

    /**
     * Clears the labels first, so the list reflects only this JSON; when the key is absent the
     * list ends up empty. On a parse error the error is logged and labels added before it are
     * kept.
     */
    public void extractPostLabelList(JSONObject jsonObj) {
        postLabelList.clear();
        if (jsonObj.has(POST_LABEL_MODEL_LIST)) {
            String tagListJson = jsonObj.optString(POST_LABEL_MODEL_LIST);
            try {
                JSONArray jsonArray = new JSONArray(tagListJson);
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is read as a string and turned back into a JSON object
                        // before a PostLabel is built from it.
                        postLabelList.add(new PostLabel(UGCJson.jsonObject(jsonArray.optString(i))));
                    }
                }
            } catch (JSONException e) {
                Logger.e(TAG, "extractPostLabelList occur error", e);
            }

        }
    }

    /**
     * An empty or unparsable thread_large_image_list leaves both the large-image JSON and list
     * untouched.
     */
    private void extractJsonForLargeImage(JSONObject jsonObj) {
        if (jsonObj.has("thread_large_image_list")) {
            String imgStr = jsonObj.optString("thread_large_image_list");
            List<Image> result = extractImage(imgStr);
            if (!CollectionUtils.isEmpty(result)) {
                setLargeImageJson(imgStr);
                mLargeImages = result;
            }
        }
    }

    /**
     * Runs only when the image settings service exists and enables smart crop. Each of the three
     * thread_* keys is converted to a List<Image> and applied only when that list is non-empty.
     */
    private void extractJsonForSmartCrop(JSONObject jsonObj) {
        UgcImageSettingsService service = ServiceManager.getService(UgcImageSettingsService.class);
        boolean canSmartCrop = service != null && service.useSmartCrop();
        if (!canSmartCrop) {
            return;
        }
        if (jsonObj.has("thread_u12_image_list")) {
            String imgStr = jsonObj.optString("thread_u12_image_list");
            List<Image> result = (List<Image>) JSONConverter.fromJson(imgStr, new TypeToken<List<Image>>() {
            }.getType());
            if (!CollectionUtils.isEmpty(result)) {
                setImageSmartCrop(result);
                // The retry URLs are taken from mThumbImages before it is replaced two lines
                // below; swapping these steps would pair each new image with itself.
                setSmartCropImageOldUrl(result, mThumbImages);
                mUgcCutImageJson = StringLogUtils.concatStrings(imgStr, "");
                // Both the cut list and the thumbnail list get their own ArrayList copy of the
                // same smart-crop images.
                mUgcCutImageList = new ArrayList<>(result);
                setThumbImageJson("" + imgStr);
                mThumbImages = new ArrayList<>(result);
            }
        }
        if (jsonObj.has("thread_u13_image_list")) {
            String imgStr = jsonObj.optString("thread_u13_image_list");
            List<Image> result = (List<Image>) JSONConverter.fromJson(imgStr, new TypeToken<List<Image>>() {
            }.getType());
            if (!CollectionUtils.isEmpty(result)) {
                // Retry URLs come from the U13 list parsed earlier, before that list is
                // overwritten.
                setSmartCropImageOldUrl(result, mU13CutImageList);
                setImageSmartCrop(result);
                mU13CutImageJson = StringLogUtils.concatStrings(imgStr, "");
                mU13CutImageList = new ArrayList<>(result);
            }
        }
        if (jsonObj.has("thread_detail_image_list")) {
            String imgStr = jsonObj.optString("thread_detail_image_list");
            List<Image> result = (List<Image>) JSONConverter.fromJson(imgStr, new TypeToken<List<Image>>() {
            }.getType());
            if (!CollectionUtils.isEmpty(result)) {
                setImageSmartCrop(result);
                setSmartCropImageOldUrl(result, mDetailCoverImageList);
                // Unlike the u12 and u13 branches, the converted list is stored directly, without
                // copying into a new ArrayList.
                mDetailCoverImageJson = imgStr;
                mDetailCoverImageList = result;
            }
        }
    }

    /**
     * Marks every image in the list as eligible for smart crop.
     */
    private void setImageSmartCrop(List<Image> result) {
        for (Image image : result) {
            image.canSmartCrop = true;
        }
    }

    /**
     * Runs only when the settings service allows smart-crop retry. Images are paired by position,
     * so the two lists must be the same size. With 3 new and 3 old images, each new image i gets
     * retry_url set to the url of old image i; with 3 new and 2 old, nothing is set. Pairs with a
     * null entry are skipped.
     */
    private void setSmartCropImageOldUrl(List<Image> newImage, List<Image> oldImage) {
        UgcImageSettingsService service = ServiceManager.getService(UgcImageSettingsService.class);
        boolean isOpen = service != null && service.canSmartCropRetry();
        if (!isOpen) {
            return;
        }
        if (CollectionUtils.isEmpty(newImage) || CollectionUtils.isEmpty(oldImage) || newImage.size() != oldImage.size()) {
            return;
        }
        for (int i = 0; i < newImage.size(); i++) {
            Image image = newImage.get(i);
            Image imageOld = oldImage.get(i);
            if (image == null || imageOld == null) {
                continue;
            }
            if (image.extras == null) {
                // Creates extras when missing so that retry_url can be stored on every paired
                // image.
                image.extras = new JSONObject();
            }
            try {
                image.extras.put("retry_url", imageOld.url);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Returns null, not an empty list, both for an empty array such as "[]" and for a string that
     * is not a JSON array, such as "". If an element fails partway, the images built before it are
     * returned.
     */
    private List<Image> extractImage(String thumbJson) {
        List<Image> images = null;
        try {
            JSONArray imageReps = new JSONArray(thumbJson);
            if (imageReps.length() > 0) {
                images = new ArrayList<>();
                for (int i = 0; i < imageReps.length(); i++) {
                    Image image = new Image(imageReps.getJSONObject(i));
                    images.add(image);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return images;
    }

    @Nullable
    public UGCInfoLiveData getUGCInfoLiveData() {
        return ugcInfoLiveData;
    }

    @Nullable
    public FollowInfoLiveData getFollowInfoLiveData() {
        return followInfoLiveData;
    }

    /**
     * The live-data user id takes precedence; otherwise the author is asked, and getUser creates
     * an empty User if none exists.
     */
    @Override
    public long getUserId() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.userId;
        }
        return getUser().getUserId();
    }

    @Override
    public boolean isFollowing() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.following;
        }
        return getUser().isFollowing();
    }

    @Override
    public boolean isFollowed() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.followed;
        }
        return getUser().isFollowed();
    }

    @Override
    public boolean isBlocking() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.blocking;
        }
        return getUser().isBlocking();
    }

    @Override
    public boolean isBlocked() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.blocked;
        }
        return getUser().isBlocked();
    }

    /**
     * Stores the holder and passes it on to the author, creating an empty User first if there is
     * none.
     */
    public void buildFollowInfo(FollowInfoLiveData liveData) {
        this.followInfoLiveData = liveData;
        getUser().buildFollowInfo(followInfoLiveData);
    }

    /**
     * Passing null detaches the holder, so the counters fall back to the post's own fields.
     */
    public void buildUGCInfo(UGCInfoLiveData liveData) {
        this.ugcInfoLiveData = liveData;
    }

    /**
     * Each counter prefers the live-data value. Read and repost counts have no fallback field and
     * give 0 without live data.
     */
    @Override
    public int getDiggNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.diggNum;
        }
        return getDiggCount();
    }

    @Override
    public boolean isDigg() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.digg : isUserDigg();
    }

    @Override
    public int getCommentNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.commentNum : getCommentCount();
    }

    @Override
    public boolean isBury() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.bury : isUserBury();
    }

    @Override
    public int getReadNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.readNum : 0;
    }

    @Override
    public int getRepostNum() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.repostNum : 0;
    }

    @Override
    public boolean isRepin() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.repin : isUserRepin();
    }

    @Override
    public boolean isDelete() {
        return ugcInfoLiveData != null ? ugcInfoLiveData.delete : isDeleted();
    }

    /**
     * Writes the given user's JSON to index 0 of the stored friend-digg array, which replaces the
     * first element if there is one: [A,B] becomes [U,B], and an empty or missing array becomes
     * [U]. Only the JSON string changes, not mDiggFriends. Conversion and JSON errors are ignored.
     */
    public void updateDiggFriendsJson(UserEntity userEntity) {
        if (userEntity == null) {
            return;
        }
        String userStr = JSONConverter.toJson(userEntity);
        if (StringUtils.isEmpty(userStr)) {
            return;
        }
        try {
            JSONArray jsonArray;
            if (StringUtils.isEmpty(getFriendDiggListJson())) {
                jsonArray = new JSONArray();
            } else {
                jsonArray = new JSONArray(getFriendDiggListJson());
            }
            JSONObject user = new JSONObject(userStr);
            jsonArray.put(0, user);
            setFriendDiggListJson(jsonArray.toString());
        } catch (JSONException ignore) {

        }
    }

    @Override
    public String getGroupIdMapStr() {
        return "";
    }

    /**
     * Passes the group id as both arguments, so a positive id 42 gives "i_42" and an id of 0 gives
     * "g_0".
     */
    @Override
    public String buildKey() {
        return buildKey(getGroupId(), getGroupId());
    }

    @Override
    public String getItemKey() {
        return buildKey(getGroupId(), getGroupId());
    }

    /**
     * A positive commentId gives "i_" plus the comment id; zero or a negative value falls back to
     * "g_" plus the group id.
     */
    public static String buildKey(long groupId, long commentId) {
        if (commentId > 0) {
            return StringLogUtils.createBuilderWithString("i_").append(String.valueOf(commentId)).toString();
        } else {
            return StringLogUtils.createBuilderWithString("g_").append(String.valueOf(groupId)).toString();
        }
    }

    /**
     * Maps 0, 1, 2 and 4 to DELETED, PUBLIC, PRIVATE and PENDING; any other code, such as 3, is
     * treated as PUBLIC.
     */
    public static StatusType convertStatus(int status) {
        switch (status) {
            case 0:
                return StatusType.DELETED;
            case 1:
                return StatusType.PUBLIC;
            case 2:
                return StatusType.PRIVATE;
            case 4:
                return StatusType.PENDING;
        }
        return StatusType.PUBLIC;
    }

    /**
     * The reverse of convertStatus, where both null and PUBLIC give 1. A round trip of status 3
     * therefore comes back as 1.
     */
    public static int getStatus(StatusType statusType) {
        if (statusType == null) {
            return 1;
        }
        switch (statusType) {
            case DELETED:
                return 0;
            case PRIVATE:
                return 2;
            case PENDING:
                return 4;
        }
        return 1;
    }

    /**
     * Obtains the holder once. Later calls return the same instance and ignore the filters they
     * are given.
     */
    @NonNull
    public UGCInfoLiveData buildUGCInfo(int... filters) {
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.obtain(this, filters);
        }
        return ugcInfoLiveData;
    }

    /**
     * Looks up the holder only the first time and binds it to the author then; later calls return
     * the cached holder and ignore their filters.
     */
    @NonNull
    public FollowInfoLiveData buildFollowInfo(int... filters) {
        if (followInfoLiveData == null) {
            followInfoLiveData = FollowInfoLiveData.getOrUpdate(this, filters);
            getUser().buildFollowInfo(followInfoLiveData);
        }
        return followInfoLiveData;
    }

    /**
     * False when the account service is missing or the user is not logged in. Otherwise the
     * current user id is compared with getUserId, which prefers the follow live data.
     */
    @SuppressWarnings("unused")
    public static boolean isPostAuthor(@NonNull TTPost entity) {
        boolean isLogin = false;
        long curUserId = 0;
        IAccountService accountService = ServiceManager.getService(IAccountService.class);
        if (accountService != null) {
            isLogin = accountService.getSpipeData().isLogin();
            curUserId = accountService.getSpipeData().getUserId();
        }
        return isLogin && entity.getUserId() == curUserId;
    }

    // cell layout style 30 has its own view type
    public int originViewType() {
        if (this.cellLayoutStyle == 30) {
            return PullReporter.LAYOUT_STYLE_30_VIEW_TYPE;
        } else {
            return PullReporter.DEFAULT_VIEW_TYPE;
        }
    }

    /**
     * Makes cloning public by delegating to the parent's clone.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Does nothing for null or for itself. Copies references, so image lists and nested models end
     * up shared with item. Fields not listed here, such as products, cardInfo, the detail cover
     * images, postLabelList and packUpTextLine, keep this post's values.
     */
    @SuppressWarnings("deprecation")
    public void updateItemFields(TTPost item) {
        if (item == null || item == this) {
            return;
        }
        // The parent's basic fields are copied first, then the fields of this class.
        this.updateBasicField(item);
        setContent(item.getContent());
        setSchema(item.getSchema());
        setCommentSchema(item.getCommentSchema());
        this.maxTextLine = item.maxTextLine;
        this.defaultTextLine = item.defaultTextLine;
        setTitle(item.getTitle());
        this.mPhone = item.mPhone;
        setInnerUiFlag(item.getInnerUiFlag());
        mOriginImages = item.mOriginImages;
        mLargeImages = item.mLargeImages;
        mThumbImages = item.mThumbImages;
        mForum = item.mForum;
        mUser = item.mUser;
        mDiggFriends = item.mDiggFriends;
        mGroup = item.mGroup;

        this.videoGroup = item.videoGroup;

        this.referId = item.referId;
        this.ugcLongVideoInfo = item.ugcLongVideoInfo;

        mPosition = item.mPosition;
        setOriginImageJson(item.getOriginImageJson());
        setLargeImageJson(item.getLargeImageJson());
        setThumbImageJson(item.getThumbImageJson());
        setForumJson(item.getForumJson());
        setUserJson(item.getUserJson());
        setFriendDiggListJson(item.getFriendDiggListJson());
        setCommentsJson(item.getCommentsJson());
        setGroupJson(item.getGroupJson());
        setPositionJson(item.getPositionJson());
        setScore(item.getScore());
        mTinyTT = item.mTinyTT;
        mStatus = item.mStatus;
        mShowOrigin = item.mShowOrigin;
        mShowTips = item.mShowTips;
        mUgcCutImageJson = item.mUgcCutImageJson;
        mUgcCutImageList = item.mUgcCutImageList;
        mU13CutImageJson = item.mU13CutImageJson;
        mU13CutImageList = item.mU13CutImageList;
        mRepostParams = item.mRepostParams;
        mRepostParamsJson = item.mRepostParamsJson;
        this.setUserRepin(item.isUserRepin());
        this.setUserRepinTime(item.getUserRepinTime());
        this.setShowAttachCard(item.getShowAttachCard());
        this.voteInfo = item.voteInfo;

        this.videoInfo = item.videoInfo;
        this.videoLinkCardInfo = item.videoLinkCardInfo;
    }

    /**
     * Only mUiType is filled by extractFields; the other fields stay at their defaults unless set
     * elsewhere.
     */
    public static class ListFields implements Serializable {
        public int mUiType;
        public int mMaxTextLine;
        public int mCellFlag;
        public int mCellLayoutStyle;
        public boolean mIsStick;
        public int mStickStyle;
        public String mStickLabel;
        public String mLabel;
        public long mCursor;
        public List<FeedActionItem> mActionList;
    }

    /**
     * A non-null user is bound to the current follow holder, which may be null; a null user is
     * stored as is.
     */
    public void setUser(User user) {
        this.mUser = user;
        if (user != null) {
            user.buildFollowInfo(followInfoLiveData);
        }
    }

    /**
     * Creates and binds an empty User on first access, so the follow getters can call it without a
     * null check.
     */
    public @NonNull
    User getUser() {
        if (mUser == null) {
            setUser(new User());
        }
        return mUser;
    }

    /**
     * Gives 0 when mGroupSource is null or not a number: "3" gives 3, while "abc" or null gives 0.
     */
    public int getGroupSource() {
        try {
            return Integer.parseInt(mGroupSource);
        } catch (Throwable throwable) {
            return 0;
        }
    }
}
