/*
 * Holds one feed item's parsed data on top of ArticleEntity and answers content-type questions
 * about it. Parsing runs through JsonParseListener: onFinishParse hands the JSON to extractFields,
 * which lets the base class read its fields first and then fills the extra ones here, while
 * parseSpecialField takes over two JSON keys that need custom handling. Most type predicates test
 * single bits of the base class's group flags, sometimes combined with the article type (0 or 1)
 * or the article URL. The stash methods pass through to one Stash owned by each instance. Fields
 * without @Ignore, such as knowMoreUrl and preloadWebContent, stay visible to Room.
 */
package com.bytedance.android.ttdocker.article;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Ignore;

import com.bytedance.article.common.model.Commodity;
import com.bytedance.article.common.model.detail.AudioInfo;
import com.bytedance.article.common.model.detail.GameStationCardInfo;
import com.bytedance.article.common.model.detail.PictureDetailItem;
import com.bytedance.article.common.model.detail.UgcUser;
import com.bytedance.common.utility.Logger;
import com.ss.android.common.util.json.CacheMember;
import com.ss.android.common.util.json.JsonParseListener;
import com.ss.android.common.util.json.JsonSerializable;
import com.ss.android.common.util.json.KeyName;
import com.ss.android.image.model.ImageInfo;

import app.cell.handler.Stash;
import feed.common.docker.api.cell.PullReporter;
import feed.kit.json.array.ImageSaveUtils;
import app.util2.StringLogUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@CacheMember
public class Article extends ArticleEntity implements JsonSerializable, JsonParseListener, PullReporter, Cloneable {
    private static final int FLAG_VIDEO_COUNT = 1;
    public static final int SOURCE_NORMAL = 0;
    public static final int SOURCE_OFFLINE_POOL = 1;
    public static final String TAG = "Article";
    /**
     * Filled by extractFields from an integer key, where any value above 0 counts as true; banDigg
     * below is read the same way.
     */
    @KeyName("ban_bury")
    @Ignore
    public boolean banBury;
    @KeyName("ban_digg")
    @Ignore
    public boolean banDigg;
    @Ignore
    public int cellLayoutStyle;
    @Ignore
    public int composition;
    @KeyName("digg_icon_key")
    @Ignore
    public String diggIconKey;
    @Ignore
    public List<Object> imageListObj;
    @KeyName("is_stick")
    @Ignore
    public boolean isStick;
    public String knowMoreUrl;
    @Ignore
    public List<Object> largeImageObj;
    @Ignore
    public int localVideoHeight;
    @Ignore
    public String localVideoPath;
    @Ignore
    public int localVideoWidth;
    @KeyName("active_play_track_url_list")
    @Ignore
    public List<String> mActivePlayTrackUrl;
    @Ignore
    public String mActivePlayTrackUrlStr;
    @KeyName("ad_banner_track_urls")
    @Ignore
    public List<Object> mAdBannerTrackUrlInfos;
    @KeyName("outer_schema")
    @Ignore
    public String mAppSchema;
    @Ignore
    public boolean mArticleReadForBubbleComment;
    @KeyName("article_version")
    @Ignore
    public int mArticleVersion;
    @Ignore
    public int mAudioGroupSource;
    /**
     * Raw audio_info array kept beside mAudioInfoList; updateAudioInfo fills both.
     */
    @Ignore
    public JSONArray mAudioInfoJson;
    @KeyName("audio_info")
    @Ignore
    public List<AudioInfo> mAudioInfoList;
    /**
     * Set only when parseCommodityList keeps at least one commodity; it holds the whole source
     * array text, including entries that parsed to null.
     */
    @Ignore
    public String mCommodityListJson;
    @KeyName("concern_id")
    @Ignore
    public long mConcernId;
    @Ignore
    public String mContentHash;
    /**
     * Only bit 1 is read here, by isVideoShowReadCount.
     */
    @Ignore
    public int mDetailShowFlags;
    @Ignore
    public boolean mDirectPlay;
    @KeyName("effective_play_time")
    @Ignore
    public long mEffectivePlayTime;
    @KeyName("effective_play_track_url_list")
    @Ignore
    public List<String> mEffectivePlayTrackUrl;
    @Ignore
    public String mEffectivePlayTrackUrlStr;
    @KeyName("entity_followed")
    @Ignore
    public int mEntityFollowed;
    @KeyName("entity_id")
    @Ignore
    public long mEntityId;
    @KeyName("entity_mark")
    @Ignore
    public int[] mEntityMarks;
    @Ignore
    public String mEntityMarksJson;
    @KeyName("entity_scheme")
    @Ignore
    public String mEntityScheme;
    @KeyName("entity_style")
    @Ignore
    public int mEntityStyle;
    @KeyName("entity_text")
    @Ignore
    public String mEntityText;
    @KeyName("entity_word")
    @Ignore
    public String mEntityWord;
    @KeyName("gallary_flag")
    @Ignore
    public int mGallaryFlag;
    @KeyName("gallary_image_count")
    @Ignore
    public int mGallaryImageCount;
    @Ignore
    public GameStationCardInfo mGameStationCardInfo;
    @KeyName("has_trailer")
    @Ignore
    public boolean mHasTrailer;
    @KeyName("image_list")
    @Ignore
    public List<ImageInfo> mImageInfoList;
    @KeyName("is_published")
    @Ignore
    public boolean mIsPublished;
    @Ignore
    private boolean mIsSubscribed;
    @KeyName("large_image_list")
    @Ignore
    public ImageInfo mLargeImage;
    @Ignore
    private int mLocalAdVideoHeight;
    @Ignore
    private String mLocalAdVideoPath;
    @Ignore
    private int mLocalAdVideoWidth;
    @KeyName("log_pb")
    @Ignore
    public JSONObject mLogPb;
    @KeyName("middle_image")
    @Ignore
    public ImageInfo mMiddleImage;
    @KeyName("open_page_url")
    @Ignore
    public String mOpenPageUrl;
    @KeyName("media_name")
    @Ignore
    public String mPgcName;
    @KeyName("media_info")
    @Ignore
    public PgcUser mPgcUser;
    @Ignore
    public String mPgcUserStr;
    @Ignore
    public List<PictureDetailItem> mPictureDetailItemList;
    @KeyName("playover_track_url_list")
    @Ignore
    public List<String> mPlayOverTrackUrl;
    @Ignore
    public String mPlayOverTrackUrlStr;
    @KeyName("play_track_url_list")
    @Ignore
    public List<String> mPlayTrackUrl;
    @Ignore
    public String mPlayTrackUrlStr;
    @Ignore
    public int mReadCount;
    @KeyName("reason")
    @Ignore
    public String mRecommendReason;
    @Ignore
    public String mRelatedVideoAdLogExtra;
    @KeyName("rid")
    @Ignore
    public String mRid;
    @Ignore
    public String mScheme;
    @Ignore
    public boolean mShowPgcSubscibe;
    @KeyName("tags")
    @Ignore
    public List<String> mTagList;
    @KeyName("tc_head_text")
    @Ignore
    public String mTcHeadText;
    @KeyName("tiny_toutiao_url")
    @Ignore
    public String mTinyTTUrl;
    @Ignore
    public ImageInfo mU13VideoCover;
    @Ignore
    public String mU13VideoCoverStr;
    @KeyName("user_info")
    @Ignore
    public UgcUser mUgcUser;
    @Ignore
    public String mUgcUserStr;
    /**
     * Receives the second result of parseStringList in parseSpecialField, next to
     * mVideoAdTrackUrls.
     */
    @Ignore
    public String mVideoAdTrackUrlStr;
    @KeyName("ad_video_click_track_urls")
    @Ignore
    public List<String> mVideoAdTrackUrls;
    @Ignore
    public String mVideoDetailInfoStr;
    @KeyName("video_duration")
    @Ignore
    public int mVideoDuration;
    /**
     * isVideoInfoValid requires this to be non-null with positive width and height.
     */
    @Ignore
    public ImageInfo mVideoImageInfo;
    @Ignore
    public long mVideoSubjectId;
    /**
     * The value 1 makes isLiveVideo return true.
     */
    @Ignore
    public int mVideoType;
    @Ignore
    public int mVideoWatchCount;
    @KeyName("wap_headers")
    @Ignore
    public JSONObject mWapHeaders;
    @KeyName("media_user_id")
    @Ignore
    public long mediaUserId;
    @Ignore
    public Object middleImageObj;
    @KeyName("show_portrait")
    @Ignore
    public boolean portrait;
    @KeyName("show_portrait_article")
    @Ignore
    public boolean portraitDetail;
    @KeyName("preload_web_content")
    public String preloadWebContent;
    @Ignore
    public Object shareInfoObj;
    @Ignore
    public int stickStyle;
    @KeyName("video_source")
    @Ignore
    public String videoSource;
    @KeyName("video_third_monitor_url")
    @Ignore
    public String videoTrackUrl;
    /**
     * Final and created per instance; every stash and stashPop overload goes through it.
     */
    @Ignore
    private final Stash stashStore = new Stash();
    @KeyName("commoditys")
    @Ignore
    public CopyOnWriteArrayList<Commodity> mCommodityList = new CopyOnWriteArrayList<>();
    @KeyName("group_type")
    @Ignore
    public int mGroupType = 0;
    @KeyName("item_version")
    @Ignore
    public long mItemVersion = 0L;
    @KeyName("subject_group_id")
    @Ignore
    public long mSubjectGroupId = 0L;
    @Ignore
    public boolean mDeleted = false;
    @Ignore
    public boolean mDetailDislike = false;
    @Ignore
    public boolean mContentLoaded = false;
    @Ignore
    public long mWebTypeTryLoadTime = 0L;
    @Ignore
    public int mVideoShouldPreCache = 0;
    @KeyName("ignore_web_transform")
    @Ignore
    public boolean mDisAllowWebTrans = true;
    @Ignore
    public int mShowOrigin = 1;
    @Ignore
    public String mShowTips = "";
    @Ignore
    public boolean isWebUseTrans = false;
    @Ignore
    public String abPath = null;
    /**
     * Stays -1 until something assigns it.
     */
    @Ignore
    public long requestStartTime = -1L;
    /**
     * Defaults to true; only setArticleFreeStatus changes it.
     */
    @Ignore
    private boolean isFreeArticle = true;

    public Article() {
    }

    @Ignore
    public Article(long groupId, long itemId, int type) {
        super(groupId, itemId, type);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the video view type only when both tests pass: layout style 30 with flags 64 gives
     * video, while style 30 with flags 0, or style 0 with flags 64, gives article.
     */
    public int originViewType() {
        if (this.cellLayoutStyle == 30 && isVideoFlag(getGroupFlags())) {
            return PullReporter.VIEW_TYPE_VIDEO;
        }
        return PullReporter.VIEW_TYPE_ARTICLE;
    }

    @Override
    public boolean seriSpecialField(String name, Field field, JSONObject json) {
        return false;
    }

    @Override
    public void extractFields(JSONObject json) {
        super.extractFields(json);
        this.composition = json.optInt("composition");
        // Sets videoSource to null when video_source is missing and resets both portrait flags to
        // false.
        extractVideoFlagAndAspectRatio(json);
        boolean bury = false;
        this.banDigg = json.optInt("ban_digg", 0) > 0;
        if (json.optInt("ban_bury", 0) > 0) {
            bury = true;
        }
        this.banBury = bury;
        // Also sets the audio group source; see updateAudioInfo for what a bad value does.
        updateAudioInfo(json);
        setTitleRichSpan(json.optString("title_rich_span"));
        this.mLogPb = json.optJSONObject("log_pb");
        if (json.has("rid")) {
            this.mRid = json.optString("rid");
        }
        if (json.has("article_version")) {
            this.mArticleVersion = json.optInt("article_version");
        }
        setShareInfo(json.optString("share_info"));
        // A missing ad_id yields 0, which makes buildKey drop its ad suffix.
        setAdId(json.optLong("ad_id"));
        String source = json.optString("video_source");
        // Repeats the assignment already made by extractVideoFlagAndAspectRatio, but only for a
        // non-empty value.
        if (!TextUtils.isEmpty(source)) {
            setVideoSource(source);
        }
        if (json.has("content_hash")) {
            this.mContentHash = json.optString("content_hash");
        }
    }

    /**
     * Tests bit 64, for example flags 65 (64 plus 1) gives true and flags 63 gives false.
     */
    public boolean isVideoFlag(long flags) {
        return (64 & flags) == 64;
    }

    public boolean isUgcVideo() {
        return "ugc_video".equals(this.videoSource);
    }

    public boolean isUgcOrHuoshan() {
        if ("ugc_video".equals(this.videoSource) || "huoshan".equals(this.videoSource)) {
            return true;
        }
        return false;
    }

    public boolean isHuoshanVideo() {
        return "huoshan".equals(this.videoSource);
    }

    /**
     * A null argument does nothing; otherwise copying is left to updateBasicField.
     */
    public void updateArticleField(Article article) {
        if (article != null) {
            updateBasicField(article);
        }
    }

    public String getMVid() {
        return getVideoId();
    }

    public void setLocalVideoPath(String localVideoPath) {
        this.localVideoPath = localVideoPath;
    }

    public String getLocalVideoPath() {
        return this.localVideoPath;
    }

    public void setLocalVideoWidth(int localVideoWidth) {
        this.localVideoWidth = localVideoWidth;
    }

    public int getLocalVideoWidth() {
        return this.localVideoWidth;
    }

    public void setLocalVideoHeight(int localVideoHeight) {
        this.localVideoHeight = localVideoHeight;
    }

    public int getLocalVideoHeight() {
        return this.localVideoHeight;
    }

    public int getDisplayType() {
        return getDisplayType(getGroupFlags());
    }

    /**
     * Bit 4096 is checked first, so flags 12288 (4096 plus 8192) give 1, 8192 alone gives 2, and
     * neither bit gives 0.
     */
    public static int getDisplayType(int flags) {
        if ((flags & 4096) > 0) {
            return 1;
        }
        return (flags & 8192) > 0 ? 2 : 0;
    }

    public void setLocalAdVideoPath(String mLocalAdVideoPath) {
        this.mLocalAdVideoPath = mLocalAdVideoPath;
    }

    public String getLocalAdVideoPath() {
        return this.mLocalAdVideoPath;
    }

    public void setLocalAdVideoWidth(int mLocalAdVideoWidth) {
        this.mLocalAdVideoWidth = mLocalAdVideoWidth;
    }

    public int getLocalAdVideoWidth() {
        return this.mLocalAdVideoWidth;
    }

    public void setLocalAdVideoHeight(int mLocalAdVideoHeight) {
        this.mLocalAdVideoHeight = mLocalAdVideoHeight;
    }

    public int getLocalAdVideoHeight() {
        return this.mLocalAdVideoHeight;
    }

    public List<ImageInfo> getImageInfoList() {
        return this.mImageInfoList;
    }

    /**
     * Only types 0 and 1 pass; the predicates below pair 0 with picture, pay-read and wenda checks
     * and 1 with web checks.
     */
    public static boolean isArticleTypeValid(int articleType) {
        return articleType == 0 || articleType == 1;
    }

    /**
     * A non-null UGC user wins even if its decoration is null; the media user is used only when
     * there is no UGC user, and "" comes back when both are null.
     */
    public String getOrnamentUrl() {
        UgcUser ugcUser = this.mUgcUser;
        if (ugcUser != null) {
            return ugcUser.user_decoration;
        }
        PgcUser pgcUser = this.mPgcUser;
        return pgcUser != null ? pgcUser.ornamentUrl : "";
    }

    public boolean isPortrait() {
        return this.portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public boolean isPortraitDetail() {
        return this.portraitDetail;
    }

    public void setPortraitDetail(boolean portraitDetail) {
        this.portraitDetail = portraitDetail;
    }

    /**
     * For picture articles with a non-empty item list, the first item's description replaces the
     * summary.
     */
    public String getAbstract() {
        if (isPictureArticle() && isPictureInfoValid()) {
            return this.mPictureDetailItemList.get(0).description;
        }
        return getSummary();
    }

    public boolean isListPlay() {
        return (getGroupFlags() & 32768) > 0;
    }

    /**
     * 28672 is 4096 plus 8192 plus 16384, so either display-type bit, bit 16384, or natant level 2
     * makes this true.
     */
    public boolean isNatant() {
        return (getGroupFlags() & 28672) != 0 || getNatantLevel() == 2;
    }

    public boolean forbidModiyUA() {
        return isWebType() && (getGroupFlags() & 128) > 0;
    }

    /**
     * Missing proportions become -1.0 and missing portrait keys become false; a null argument
     * leaves every field untouched.
     */
    private void extractVideoFlagAndAspectRatio(JSONObject json) {
        if (json != null) {
            this.videoSource = json.optString("video_source", null);
            setVideoCoverAspectRatio((float) json.optDouble("video_proportion", -1.0d));
            setVideoDetailCoverAspectRatio((float) json.optDouble("video_proportion_article", -1.0d));
            this.portrait = json.optBoolean("show_portrait", false);
            this.portraitDetail = json.optBoolean("show_portrait_article", false);
        }
    }

    /**
     * True only for a non-web article whose content is not yet loaded.
     */
    public boolean needPreloadContent() {
        boolean result;
        if (!isWebType() && !this.mContentLoaded) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Nulls the JSON strings held in the base class for large and middle images, comments and ext.
     */
    public void clearTmpFields() {
        setLargeImageJson(null);
        setMiddleImageJson(null);
        setCommentsJson(null);
        setExtJson(null);
    }

    public boolean isVideoArticle() {
        return isVideoFlag(getGroupFlags()) && isVideoInfoValid();
    }

    /**
     * Needs a non-empty video id and a cover image with both sides above 0; a 0 by 720 image
     * fails.
     */
    public boolean isVideoInfoValid() {
        return !TextUtils.isEmpty(getVideoId()) && this.mVideoImageInfo != null && this.mVideoImageInfo.mWidth > 0 && this.mVideoImageInfo.mHeight > 0;
    }

    public boolean isVideoShowReadCount() {
        return (this.mDetailShowFlags & 1) > 0;
    }

    /**
     * Bit 131072 with type 0; isArticlePicture checks the bit alone and isWebPictureArticle pairs
     * it with type 1.
     */
    public boolean isPictureArticle() {
        return (getGroupFlags() & 131072) > 0 && getArticleType() == 0;
    }

    public boolean isArticlePicture() {
        return (getGroupFlags() & 131072) > 0;
    }

    public boolean isPictureInfoValid() {
        return this.mPictureDetailItemList != null && this.mPictureDetailItemList.size() > 0;
    }

    public boolean isPayReadArticle() {
        return (getGroupFlags() & 2097152) > 0 && getArticleType() == 0;
    }

    public boolean isWendaArticle() {
        return (getGroupFlags() & 262144) > 0 && getArticleType() == 0;
    }

    public boolean isWebPictureArticle() {
        return (getGroupFlags() & 131072) > 0 && getArticleType() == 1;
    }

    /**
     * Type 1 alone is not enough; an empty article URL makes this false, which also turns off the
     * web checks that call it.
     */
    public boolean isWebType() {
        return getArticleType() == 1 && !TextUtils.isEmpty(getArticleUrl());
    }

    public boolean shouldOpenWithWebView() {
        return isWebType() && (getGroupFlags() & 4) > 0;
    }

    /**
     * Unlike isWebType, does not require an article URL.
     */
    public boolean supportJs() {
        return getArticleType() == 1 && getArticleSubType() == 1;
    }

    public boolean showRelatedImage() {
        return (getGroupFlags() & 32) > 0;
    }

    public String getVideoSource() {
        return this.videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }

    @Override
    public boolean parseSpecialField(String name, Field field, JSONObject json) {
        if ("commoditys".equals(name)) {
            try {
                parseCommodityList(json.optJSONArray("commoditys"));
            } catch (Exception e) {
                Logger.throwException(e);
            }
        } else if (!"ad_video_click_track_urls".equals(name)) {
            return false;
        } else {
            try {
                JSONArray jsonArray = json.getJSONArray("ad_video_click_track_urls");
                if (jsonArray != null) {
                    // A one-slot array used as an out parameter, so parseStringList can return a
                    // string beside the list.
                    String[] joined = new String[1];
                    this.mVideoAdTrackUrls = ImageSaveUtils.parseStringList(jsonArray, joined);
                    this.mVideoAdTrackUrlStr = joined[0];
                }
            } catch (JSONException ignored) {
            }
        }
        return true;
    }

    /**
     * A null or empty array, or one whose entries all parse to null, leaves the current list in
     * place. Entries that parse to null are skipped. If any entry throws, for example a non-object
     * element, the exception is logged and nothing is assigned, because the list and its JSON are
     * replaced only after the loop ends.
     */
    public void parseCommodityList(JSONArray array) {
        try {
            if (array != null) {
                if (array.length() > 0) {
                    CopyOnWriteArrayList<Commodity> commodities = new CopyOnWriteArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        Commodity commodity = Commodity.parseCommodityStatic(array.getJSONObject(i));
                        if (commodity != null) {
                            commodities.add(commodity);
                        }
                    }
                    if (commodities.size() > 0) {
                        this.mCommodityList = commodities;
                        this.mCommodityListJson = array.toString();
                    }
                }
            }
        } catch (Exception e) {
            Logger.throwException(e);
        }
    }

    public ImageInfo getLargeImage() {
        return this.mLargeImage;
    }

    public ImageInfo getMiddleImage() {
        return this.mMiddleImage;
    }

    public boolean isSubscribed() {
        return this.mIsSubscribed;
    }

    public void setSubscribed(boolean mIsSubscribed) {
        this.mIsSubscribed = mIsSubscribed;
    }

    public boolean isFreeArticle() {
        return this.isFreeArticle;
    }

    public void setArticleFreeStatus(boolean isFreeArticle) {
        this.isFreeArticle = isFreeArticle;
    }

    public JSONObject getLogPb() {
        return this.mLogPb;
    }

    public String getRid() {
        return this.mRid;
    }

    /**
     * Needs all three: web type, bit 16, and a non-empty head text.
     */
    public boolean getTransformWeb() {
        if (!isWebType() || (getGroupFlags() & 16) <= 0 || TextUtils.isEmpty(this.mTcHeadText)) {
            return false;
        }
        return true;
    }

    public boolean isLiveVideo() {
        return this.mVideoType == 1;
    }

    /**
     * Returns the first audio entry, or null when the list is null or empty.
     */
    public AudioInfo getAudioInfo() {
        List<AudioInfo> list = this.mAudioInfoList;
        if (list == null || list.size() <= 0) {
            return null;
        }
        return this.mAudioInfoList.get(0);
    }

    /**
     * group_source is read with getInt, so a value that is not an integer throws, and audio_info
     * is then skipped. If audio_info is present but not an array, mAudioInfoJson becomes null and
     * the loop throws after mAudioInfoList has already been replaced by an empty list. Either
     * exception is printed and swallowed.
     */
    public void updateAudioInfo(JSONObject json) {
        try {
            if (json.has("group_source")) {
                this.mAudioGroupSource = json.getInt("group_source");
            }
            if (json.has("audio_info")) {
                this.mAudioInfoJson = json.optJSONArray("audio_info");
                this.mAudioInfoList = new ArrayList();
                for (int i = 0; i < this.mAudioInfoJson.length(); i++) {
                    this.mAudioInfoList.add(new AudioInfo(this.mAudioInfoJson.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFinishParse(JSONObject json) {
        extractFields(json);
    }

    @Override
    public String getItemKey() {
        return buildKey(getGroupId(), getItemId(), getAdId());
    }

    @Override
    public String buildKey() {
        return buildKey(getGroupId(), getItemId(), getAdId());
    }

    // Item id takes precedence over group id; a non-zero ad id is appended.
    public static String buildKey(long groupId, long itemId, long adId) {
        // Example: groupId 5, itemId 7, adId 0 gives "i_7", while itemId 0 with adId 9 gives
        // "g_59", because the ad id is appended with no separator. A negative ad id keeps its
        // minus sign.
        return (itemId > 0 ? StringLogUtils.createBuilderWithString("i_").append(String.valueOf(itemId)).toString() : StringLogUtils.createBuilderWithString("g_").append(String.valueOf(groupId)).toString()) + (adId == 0 ? "" : Long.valueOf(adId));
    }

    /**
     * The overloads without a key pass "", so they make the same call as the keyed forms with "".
     */
    public <T> void stash(@NonNull Class<T> cls, @Nullable T value) {
        stash(cls, value, "");
    }

    public <T> void stashList(@NonNull Class<T> cls, @Nullable List<T> list) {
        stashList(cls, list, "");
    }

    @Nullable
    public <T> T stashPop(@NonNull Class<T> cls) {
        return stashPop(cls, "");
    }

    @Nullable
    public <T> List<T> stashPopList(@NonNull Class<T> cls) {
        return stashPopList(cls, "");
    }

    public <T> void stash(@NonNull Class<T> cls, @Nullable T value, @NonNull String key) {
        this.stashStore.stash(cls, value, key);
    }

    public <T> void stashList(@NonNull Class<T> cls, @Nullable List<T> list, @NonNull String key) {
        this.stashStore.stashList(cls, list, key);
    }

    @Nullable
    public <T> T stashPop(@NonNull Class<T> cls, @NonNull String key) {
        return this.stashStore.stashPop(cls, key);
    }

    @Nullable
    public <T> List<T> stashPopList(@NonNull Class<T> cls, @NonNull String key) {
        return this.stashStore.stashPopList(cls, key);
    }
}
