/*
 * Wraps one feed video item, usually a UGCVideoEntity, and flattens its nested raw_data into
 * getters, each of which returns a fixed default when a level of the entity is missing.
 * transfer(UGCVideoEntity) stores the entity first and then builds the playback VideoModel and the
 * MediaItemStats from it. Interaction state (digg, bury, repin, follow, block) comes from
 * UGCInfoLiveData or FollowInfoLiveData once buildUGCInfo or buildFollowInfo has run, and
 * otherwise from the entity. getId derives the identity from the entity's ad, group or own id, and
 * equals, hashCode, update and getImpressionId all rely on it. transferShortVideoInfo separately
 * parses a JSON string into an engine VideoModel and the portrait flag.
 */
package com.ss.android.ugc.detail.detail.model;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.ad.api.domain.shortvideo.IShortVideoAd;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.smallvideo.api.ITLogService;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.bytedance.tiktok.base.model.base.AwemeHotSpot;
import com.bytedance.tiktok.base.model.base.ChallengeInfo;
import com.bytedance.tiktok.base.model.base.CheckChallenge;
import com.bytedance.tiktok.base.model.base.ControlMeta;
import com.bytedance.tiktok.base.model.base.Deversion;
import com.bytedance.tiktok.base.model.base.Diversion;
import com.bytedance.tiktok.base.model.base.ImageUrl;
import com.bytedance.tiktok.base.model.base.MoreActionItem;
import com.bytedance.tiktok.base.model.base.Music;
import com.bytedance.tiktok.base.model.base.MvInfo;
import com.bytedance.tiktok.base.model.base.PanelData;
import com.bytedance.tiktok.base.model.base.SearchTagData;
import com.bytedance.tiktok.base.model.base.ShareControl;
import com.bytedance.tiktok.base.model.base.TiktokEffect;
import com.bytedance.tiktok.base.model.base.TiktokParty;
import com.bytedance.tiktok.base.model.base.TiktokShootInfo;
import com.bytedance.tiktok.base.model.base.Url;
import com.bytedance.tiktok.base.model.base.User;
import com.bytedance.tiktok.base.model.base.UserInfo;
import com.bytedance.tiktok.base.model.base.Video;
import com.bytedance.tiktok.base.model.base.VideoSourceInfo;
import com.bytedance.tiktok.base.model.topic.ForumInfo;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.ss.android.image.FrescoUtils;
import com.ss.android.ugc.detail.detail.model.bottominfo.BottomBarInfo;
import com.ss.android.ugc.detail.detail.model.bottominfo.CommentCardInfo;
import com.ss.android.ugc.detail.detail.model.solberia.SmallVideoSolbeRiaInfo;
import com.ss.ttvideoengine.model.VideoRef;

import app.detail.model.VideoInfoProvider;
import shared.common.ad.api.data.base.AdModelBase;
import app.detail.control.DetailParams;
import d.c.d1.a.model.DetailImpression;
import d.c.d1.a.model.DetailInfo;
import d.c.d1.a.model.DetailSnapshot;
import d.c.d1.a.model.FeedItemRef;
import d.c.d1.a.model.SmallVideoLynxModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to UGCInfoLiveData.obtain and FollowInfoLiveData.getOrUpdate as the info holder.
 * The overridden interface getters below therefore answer from the live data once it exists, and
 * from the wrapped entity before that.
 */
public class Media implements AdModelBase, ImpressionItem, SerializableCompat
        ,
        UGCInfoLiveData.InfoHolder,
        FollowInfoLiveData.InfoHolder,
        VideoInfoProvider {
    public static final int FAVOR_NO = 0;
    public static final int FAVOR_YES = 1;
    public static final int SHOW_ORIGIN_DEFAULT = 1;
    public static final String SHOW_TIPS_DEFAULT = "";
    private static final String TAG = "Media";
    private static final int SHARE_DESC_LIMIT = 30;

    /**
     * Playback and cover model that transfer builds or update replaces. getMediaImageUrl,
     * getDownloadAddr and hasPlayUrl read only this field and never read the entity's video block
     * directly.
     */
    private VideoModel videoModel;
    private TTCoverInfo mTTCover;
    /**
     * Main data source. Most getters walk mUgcVideoModel.raw_data and return a default or a local
     * field when the entity or raw_data is null, so replacing it changes what nearly every getter
     * returns, getId included.
     */
    private UGCVideoEntity mUgcVideoModel;
    private UrlInfo mLogInfo;
    /**
     * Counts for digg, share, comment and play. The count getters use a value only when it is
     * above zero, and fall back to the entity when it is zero.
     */
    private MediaItemStats itemStats;
    /**
     * Local log_pb, returned by getLog_pb only when no entity is attached. setLog_pb writes it
     * together with the entity's copy.
     */
    private String log_pb;
    private boolean mIsAutoDraw;
    private boolean mIsPreDraw;

    /**
     * Both holders are created lazily by the build methods and are transient, so Java
     * serialization skips them. After deserialization they are null again, and every getter that
     * checks them first falls back to the entity.
     */
    private transient UGCInfoLiveData ugcInfoLiveData;
    private transient FollowInfoLiveData followInfoLiveData;

    public transient Bitmap lastFeedFrame;

    private boolean mHasBeenLandScape;

    /**
     * Local copies of the user's digg, bury and repin state, written by the setters alongside the
     * entity. The getters return them only when the entity has no raw_data.action block.
     */
    private int userDigg, userBury;
    private long userRepin;
    /**
     * Cache for isMiddleVideo: null means not yet resolved, TRUE or FALSE is the parsed answer.
     * isMiddleVideo never resets it, so the first parse wins.
     */
    private Boolean mIsMiddleVideo;
    /**
     * Fallback id used by getVideoId only when the entity has no raw_data.video.
     */
    private String videoId;
    private SmallVideoLynxModel mLynxModel;
    // 始终为 null，依赖它的分支不会执行
    private DetailSnapshot mXGLiveModel;
    private String mDebugInfo;
    private long groupQuesId;
    /**
     * Local id, returned by getId only when no entity or Lynx model is attached. setId writes it
     * on every call.
     */
    private long id;
    /**
     * Starts at -1, which marks no rate set until setCutRate is called.
     */
    private int cutRate = -1;

    private int groupSource;
    private DetailInfo mBoostCheckInfo;

    /**
     * Start as empty strings rather than null, so callers get a non-null value until a setter
     * stores something else.
     */
    private String liveCategoryName = "";
    private String liveEnterFrom = "";
    private int mIsContinue;
    private boolean mIsFromMidVideoCell = false;
    // 始终为 null，依赖它的分支不会执行
    private DetailImpression plogLynxModel;
    private String text;
    private final boolean isSendEffectiveTrackUrl = false;
    /**
     * Set by transferShortVideoInfo from the packed play info. While true it forces isMiddleVideo
     * to false, whatever the cached article type says.
     */
    private boolean isPortrait = false; // true为竖版，false为横版
    /**
     * Player engine model built by transferShortVideoInfo from the play-info JSON. It stays null
     * until a parse gets that far.
     */
    private com.ss.ttvideoengine.model.VideoModel engineVideoModel;

    /**
     * Marks the middle-video cache as unresolved, so the first isMiddleVideo call parses the
     * statistics extra.
     */
    public Media() {
        mIsMiddleVideo = null;
    }

    public DetailImpression getPlogLynxModel() {
        return plogLynxModel;
    }

    public void setPlogLynxModel(DetailImpression plogLynxModel) {
    }

    /**
     * Returns the first non-empty URL in the model that FrescoUtils.isImageDownloaded accepts, or
     * "" when the model is null, the list is empty, external storage is not mounted, or no URL is
     * accepted. Example: urls ["", a, b] with only b accepted returns b.
     */
    public static String getImageUrl(ImageModel imageModel) {
        String mediaImageUrl = "";
        if (null != imageModel && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            List<String> urls = imageModel.getUrls();
            String url = "";
            if (urls != null && !urls.isEmpty()) {
                int length = urls.size();
                // Empty entries are skipped before Uri.parse. The loop stops at the first accepted
                // URL, so list order sets the priority.
                for (int i = 0; i < length; i++) {
                    url = urls.get(i);
                    if (StringUtils.isEmpty(url)) {
                        continue;
                    }
                    boolean downloaded = FrescoUtils.isImageDownloaded(Uri.parse(url));
                    if (downloaded) {
                        mediaImageUrl = urls.get(i);
                        break;
                    }
                }
            }
        }
        return mediaImageUrl;
    }

    /**
     * Stores the entity before anything else, because getId (used for itemStats below) reads it.
     * If raw_data.video is missing, the current videoModel is kept, while itemStats is replaced on
     * every call.
     */
    public void transfer(UGCVideoEntity videoEntity) {
        setUgcVideoEntity(videoEntity);
        if (videoEntity != null) {
            setDebugInfo(videoEntity.debug_info);
        }
        VideoModel videoModel = new VideoModel();
        if (videoEntity != null && videoEntity.raw_data != null && videoEntity.raw_data.video != null) {
            videoModel.setDuration(videoEntity.raw_data.video.duration);
            if (videoEntity.raw_data.video.download_addr != null) {
                videoModel.setDownloadList(videoEntity.raw_data.video.download_addr.url_list);
            }
            if (videoEntity.raw_data.video.play_addr != null) {
                // The play URI is copied only when the play URL list is non-empty. The list itself
                // and the play address list are copied even when empty or null.
                if (!CollectionUtils.isEmpty(videoEntity.raw_data.video.play_addr.url_list)) {
                    videoModel.setUri(videoEntity.raw_data.video.play_addr.uri);
                }
                videoModel.setUrlList(videoEntity.raw_data.video.play_addr.url_list);
                videoModel.setPlayAddrList(videoEntity.raw_data.video.playAddrList);
            }
            videoModel.setWidth(videoEntity.raw_data.video.width);
            videoModel.setHeight(videoEntity.raw_data.video.height);

            videoModel.setVertical(videoEntity.raw_data.video.isVertical);

            videoModel.setCodecType(videoEntity.raw_data.video.codecType);
            videoModel.setDefinition(videoEntity.raw_data.video.definition);

            videoModel.setVolume(videoEntity.raw_data.video.volume);

            // The cover source prefers first_frame_image_list and falls back to large_image_list.
            // Only the first entry of whichever list is chosen is used.
            List<ImageUrl> first_frame_image_list = null;
            if (videoEntity.raw_data.first_frame_image_list != null && videoEntity.raw_data.first_frame_image_list.size() > 0) {
                first_frame_image_list = videoEntity.raw_data.first_frame_image_list;
            } else if (videoEntity.raw_data.large_image_list != null && videoEntity.raw_data.large_image_list.size() > 0) {
                first_frame_image_list = videoEntity.raw_data.large_image_list;
            }

            ImageModel imageModel = null;
            if (first_frame_image_list != null && first_frame_image_list.size() > 0) {
                ImageUrl imageUrl = first_frame_image_list.get(0);
                String uri = imageUrl.uri;
                ArrayList<String> urls = new ArrayList<>();
                // Uses the first url_list entry's url when that entry and its url are non-null,
                // otherwise the image's own url field. Either way the model gets exactly one URL.
                if (imageUrl.url_list != null && !imageUrl.url_list.isEmpty() && imageUrl.url_list.get(0) != null && imageUrl.url_list.get(0).url != null) {
                    urls.add(imageUrl.url_list.get(0).url);
                } else {
                    urls.add(imageUrl.url);
                }
                // Runs only when a cover list exists. It sets videoModel.smartCoverModel from the
                // first feed thumbnail, alongside the cover model set just after.
                replaceDtlCoverImgByFeedImgIfNeed(videoModel, videoEntity.raw_data.thumb_image_list);
                imageModel = new ImageModel(uri, urls);
            }
            videoModel.setCoverModel(imageModel);
            // The only place transfer installs the new VideoModel, so an entity without video info
            // leaves getVideoModel unchanged.
            setVideoModel(videoModel);
        }
        // A fresh stats object replaces the old one even when the entity has no action block,
        // which resets every count for this media to that object's defaults.
        MediaItemStats itemStats = new MediaItemStats();
        if (videoEntity != null && videoEntity.raw_data != null && videoEntity.raw_data.action != null) {
            itemStats.setDiggCount(videoEntity.raw_data.action.digg_count);
            itemStats.setShareCount(videoEntity.raw_data.action.forward_count);
            itemStats.setCommentCount(videoEntity.raw_data.action.comment_count);
            // getId here already reads the entity stored at the top of transfer. With a
            // raw_ad_data id of 9 the stats id is 9, otherwise raw_data.group_id.
            itemStats.setId(getId());
            itemStats.setPlayCount(videoEntity.raw_data.action.play_count);
        }
        setItemStats(itemStats);

        // Called last, so the solbe-ria info receives this media with its entity, video model and
        // stats already in place.
        if (videoEntity != null && videoEntity.raw_data != null && videoEntity.raw_data.solbeRiaInfo != null) {
            videoEntity.raw_data.solbeRiaInfo.setupFirstItemInfo(null, this);
        }
    }

    /**
     * Builds smartCoverModel from the first thumbnail, using url_list[0].url when url_list is
     * non-empty and the thumbnail's own url otherwise. It does nothing for a null model or a null
     * or empty list.
     */
    private void replaceDtlCoverImgByFeedImgIfNeed(VideoModel videoModel, List<ImageUrl> thumb_image_list) {
        if (videoModel != null && thumb_image_list != null && thumb_image_list.size() > 0) {
            ImageUrl imageUrl = thumb_image_list.get(0);
            String uri = imageUrl.uri;
            ArrayList<String> urls = new ArrayList<>();
            if (imageUrl.url_list != null && !imageUrl.url_list.isEmpty()) {
                urls.add(imageUrl.url_list.get(0).url);
            } else {
                urls.add(imageUrl.url);
            }
            videoModel.smartCoverModel = new ImageModel(uri, urls);
        }
    }

    public void transfer(DetailSnapshot xgLiveEntity) {
        setXGLiveEnity(xgLiveEntity);
    }

    /**
     * Parsing goes in three stages: raw JSON to FeedItemRef, its packed JSON to PlayInfoModel, and
     * that model's play-info string to a VideoRef. Each empty or null stage returns early and
     * keeps the earlier engineVideoModel.
     */
    public void transferShortVideoInfo(String rawJson) {
        try {
            if (TextUtils.isEmpty(rawJson)) {
                return;
            }
            FeedItemRef itemRef = JSONConverter.fromJson(rawJson, FeedItemRef.class);
            if (itemRef == null) {
                return;
            }
            String packedJson = itemRef.getPackedJson();
            if (TextUtils.isEmpty(packedJson)) {
                return;
            }
            FeedItemRef.PlayInfoModel videoPlayInfo = JSONConverter.fromJson(packedJson, FeedItemRef.PlayInfoModel.class);
            if (videoPlayInfo == null) {
                return;
            }
            // Written before the play-info string is checked, so the portrait flag updates even
            // when that string turns out empty.
            isPortrait = videoPlayInfo.getShowPortrait();
            String playInfoJson = videoPlayInfo.getVideoPlayInfo();
            if (TextUtils.isEmpty(playInfoJson)) {
                return;
            }
            // extractFields reads the play-info object into the VideoRef, which is then wrapped in
            // a new engine VideoModel and replaces any earlier engineVideoModel.
            VideoRef videoRef = new VideoRef();
            JSONObject jsonObject = new JSONObject(playInfoJson);
            videoRef.extractFields(jsonObject);
            engineVideoModel = new com.ss.ttvideoengine.model.VideoModel();
            engineVideoModel.setVideoRef(videoRef);

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public com.ss.ttvideoengine.model.VideoModel getEngineVideoModel() {
        return engineVideoModel;
    }

    private void setXGLiveEnity(DetailSnapshot xgLiveModel) {

    }

    /**
     * Merges fresher data from another instance of the same item. A null argument or a different
     * getId is ignored, because merging would otherwise mix two items.
     */
    public void update(Media media) {
        if (media == null) {
            return;
        }

        if (media.getId() != getId()) {
            return;
        }

        // videoModel is replaced only by a non-null one. The cover, entity, digg, bury and log
        // info are copied even when null.
        if (media.videoModel != null) {
            videoModel = media.videoModel;
        }
        // Copying mUgcVideoModel replaces the whole entity, so every getter that reads it
        // afterwards, getId included, answers from the incoming media's entity.
        mTTCover = media.mTTCover;
        mUgcVideoModel = media.mUgcVideoModel;
        userDigg = media.userDigg;
        userBury = media.userBury;
        mLogInfo = media.mLogInfo;

        updateItemStats(media.itemStats);
    }

    /**
     * With no local stats, the incoming object itself is stored, not a copy. Otherwise counts are
     * merged into the existing object.
     */
    private void updateItemStats(MediaItemStats itemStats) {
        if (itemStats == null) {
            return;
        }

        if (this.itemStats == null) {
            this.itemStats = itemStats;
        } else {
            // The comment count is taken as-is, while digg, play and share keep the larger value.
            // Example: local digg 10 with incoming 8 stays 10, but local comments 5 with incoming
            // 3 becomes 3.
            this.itemStats.setCommentCount(itemStats.getCommentCount());
            this.itemStats.setDiggCount(Math.max(itemStats.getDiggCount(), this.itemStats.getDiggCount()));
            this.itemStats.setPlayCount(Math.max(itemStats.getPlayCount(), this.itemStats.getPlayCount()));
            this.itemStats.setShareCount(Math.max(itemStats.getShareCount(), this.itemStats.getShareCount()));
        }
    }

    public MediaItemStats getItemStats() {
        return itemStats;
    }

    public void setItemStats(MediaItemStats itemStats) {
        this.itemStats = itemStats;
    }

    /**
     * Two media are equal when getId matches. Because the id comes from the attached entity,
     * equality can change after transfer, update or setId.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Media)) {
            return false;
        }
        Media media = (Media) o;
        return getId() == media.getId();
    }

    /**
     * Folds the 64-bit id into an int by XOR-ing its high and low halves, consistent with equals.
     * Changing the id while the media sits in a hash-based collection leaves it under its old
     * hash.
     */
    @Override
    public int hashCode() {
        long id = getId();
        return (int) (id ^ (id >>> 32));
    }

    /**
     * Creates the follow live data once. The params apply only to the first call, and later calls
     * return the cached object unchanged.
     */
    @NonNull
    public FollowInfoLiveData buildFollowInfo(int... params) {
        if (followInfoLiveData == null) {
            followInfoLiveData = FollowInfoLiveData.getOrUpdate(this, params);
        }
        return followInfoLiveData;
    }

    @Nullable
    public FollowInfoLiveData getFollowInfoLiveData() {
        return followInfoLiveData;
    }

    /**
     * Live data wins once built. Otherwise is_following must equal 1; a missing relation yields
     * false.
     */
    @Override
    public boolean isFollowing() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.following;
        }
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null) {
            return mUgcVideoModel.raw_data.user.relation != null && mUgcVideoModel.raw_data.user.relation.is_following == 1;
        }
        if (plogLynxModel != null) {
            throw null;
        }
        return false;
    }

    /**
     * Lazily obtains the UGC live data once and caches it. Later params are ignored, and the digg,
     * bury, repin and count getters switch to it from then on.
     */
    @NonNull
    public UGCInfoLiveData buildUGCInfo(int... params) {
        if (ugcInfoLiveData == null) {
            ugcInfoLiveData = UGCInfoLiveData.obtain(this, params);
        }
        return ugcInfoLiveData;
    }

    @Nullable
    public UGCInfoLiveData getUGCInfoLiveData() {
        return ugcInfoLiveData;
    }

    /**
     * isDigg, isBury and isRepin follow the same order: the live data flag, then the entity action
     * value compared with 1, then false.
     */
    @Override
    public boolean isDigg() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.digg;
        }
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            return mUgcVideoModel.raw_data.action.user_digg == 1;
        }
        return false;
    }

    @Override
    public boolean isBury() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.bury;
        }
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            return mUgcVideoModel.raw_data.action.user_bury == 1;
        }
        return false;
    }

    @Override
    public boolean isRepin() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.repin;
        }
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            return mUgcVideoModel.raw_data.action.user_repin == 1;
        }
        return false;
    }

    /**
     * Order: live data diggNum, then the stats count if above zero, then the largest of the
     * entity's digg count, like count and action digg_count.
     */
    @Override
    public int getDiggNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.diggNum;
        }

        if (this.itemStats != null) {
            int diggCount = this.itemStats.getDiggCount();
            if (diggCount > 0) {
                return diggCount;
            }
        }

        int diggCount = 0;
        if (mUgcVideoModel != null) {
            // Example: getDiggCount 3, getLikeCount 7 and action digg_count 5 give 7. Without
            // raw_data.action only the first two are compared.
            diggCount = Math.max(mUgcVideoModel.getDiggCount(), mUgcVideoModel.getLikeCount());
            if (mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
                diggCount = Math.max(diggCount, mUgcVideoModel.raw_data.action.digg_count);
            }
        }

        return diggCount;
    }

    /**
     * Order: live data readNum, then the stats play count if above zero, then the larger of the
     * entity's read_count and play_count, else 0.
     */
    @Override
    public int getReadNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.readNum;
        }

        if (this.itemStats != null) {
            int playCount = this.itemStats.getPlayCount();
            if (playCount > 0) {
                return playCount;
            }
        }

        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            return Math.max(mUgcVideoModel.raw_data.action.read_count, mUgcVideoModel.raw_data.action.play_count);
        }
        return 0;
    }

    /**
     * Order: live data commentNum, then the stats comment count if above zero, then the entity's
     * getCommentCount, else 0.
     */
    @Override
    public int getCommentNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.commentNum;
        }

        if (this.itemStats != null) {
            int commentCount = this.itemStats.getCommentCount();
            if (commentCount > 0) {
                return commentCount;
            }
        }

        if (mUgcVideoModel != null) {
            return mUgcVideoModel.getCommentCount();
        }
        return 0;
    }

    /**
     * Prefers the live data's groupId and otherwise uses getGroupID, which reads
     * raw_data.group_id, then the entity id, else -1.
     */
    @Override
    public long getGroupId() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.groupId;
        }
        return getGroupID();
    }

    /**
     * Unlike the other counts, there is no entity fallback: without live data or a positive stats
     * share count this returns 0.
     */
    @Override
    public int getRepostNum() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.repostNum;
        }

        if (this.itemStats != null) {
            int shareCount = this.itemStats.getShareCount();
            if (shareCount > 0) {
                return shareCount;
            }
        }
        return 0;
    }

    /**
     * Reads only the live data. The entity's own delete status is exposed separately through
     * isDeleted.
     */
    @Override
    public boolean isDelete() {
        if (ugcInfoLiveData != null) {
            return ugcInfoLiveData.delete;
        }

        return false;
    }

    /**
     * Delegates to isBlocked, which reads only the follow live data and returns false until
     * buildFollowInfo has run.
     */
    @Override
    public boolean isBlocking() {
        return isBlocked();
    }

    @Override
    public boolean isBlocked() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.blocked;
        }
        return false;
    }

    /**
     * Live data, once built, answers from its followed flag. The entity fallback reads
     * is_followed.
     */
    @Override
    public boolean isFollowed() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.followed;
        }
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.relation != null) {
            return mUgcVideoModel.raw_data.user.relation.is_followed == 1;
        }
        return false;
    }

    /**
     * Returns the live data's userId once built, otherwise the entity user's user_id. With
     * neither, the result stays -1.
     */
    @Override
    public long getUserId() {
        if (followInfoLiveData != null) {
            return followInfoLiveData.userId;
        }
        long userId = -1;
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.info != null) {
            userId = mUgcVideoModel.raw_data.user.info.user_id;
        } else if (mXGLiveModel != null) {
            throw null;
        } else if (plogLynxModel != null) {
            throw null;
        }
        return userId;
    }

    /**
     * Reads the entity user id directly, skipping the follow live data even if it exists. Returns
     * -1 when any level is missing.
     */
    public long getUserIdByNoLiveData() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.info != null) {
            return mUgcVideoModel.raw_data.user.info.user_id;
        }
        return -1;
    }

    /**
     * Returns 1 whenever isFollowing is true, which may come from live data. Otherwise it returns
     * the raw is_following value unchanged, or 0 when the relation is missing.
     */
    public int getUserIsFollowing() {
        if (isFollowing()) {
            return 1;
        }
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.relation != null) {
            return mUgcVideoModel.raw_data.user.relation.is_following;
        }
        if (plogLynxModel != null) {
            throw null;
        }
        return 0;

    }
    private void setUgcVideoEntity(UGCVideoEntity model) {
        mUgcVideoModel = model;
    }

    public UGCVideoEntity getUgcVideoEntity() {
        return mUgcVideoModel;
    }

    public DetailSnapshot getXGLiveEntity() {
        return mXGLiveModel;
    }

    public SmallVideoLynxModel getLynxModel() {
        return mLynxModel;
    }

    public void setLynxModel(SmallVideoLynxModel lynxModel) {
        mLynxModel = lynxModel;
    }

    /**
     * 获取首帧
     */
    public String getMediaImageUrl() {
        // Returns null when there is no video model, and "" when the cover has no downloaded URL,
        // so callers must handle both.
        VideoModel videoModel = getVideoModel();
        if (videoModel != null) {
            return getImageUrl(videoModel.getCoverModel());
        }
        return null;
    }

    /**
     * Returns the first large image of the entity, or null when the list is missing or empty.
     * isShortImageAd uses it as its image check.
     */
    public ImageUrl getImageUrl() {
        ImageUrl imageUrl = null;
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.large_image_list != null
                && !mUgcVideoModel.raw_data.large_image_list.isEmpty()) {
            imageUrl = mUgcVideoModel.raw_data.large_image_list.get(0);
        }
        return imageUrl;
    }

    public UserInfo getUserInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.info != null) {
            return mUgcVideoModel.raw_data.user.info;
        }
        return null;
    }

    /**
     * Unlike the instance getUserInfo, this does not check info, so it can return null even when
     * raw_data.user exists.
     */
    public static UserInfo getUserInfo(UGCVideoEntity UGCVideoEntity) {
        if (UGCVideoEntity != null && UGCVideoEntity.raw_data != null && UGCVideoEntity.raw_data.user != null) {
            return UGCVideoEntity.raw_data.user.info;
        }
        return null;
    }

    /**
     * @return 视频下载地址
     */
    public List<String> getDownloadAddr() {
        VideoModel videoModel = getVideoModel();
        return videoModel == null ? null : videoModel.getDownloadList();
    }

    /**
     * Returns user.info.desc, which may itself be null. The fallback "" applies only when the
     * entity, raw_data, user or info is missing.
     */
    public String getUserDesc() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            User user = mUgcVideoModel.raw_data.user;
            if (user != null && user.info != null) {
                return user.info.desc;
            }
        }
        return "";
    }

    /**
     * The name is read only when user.relation is also present; with info but no relation the
     * result stays "".
     */
    public String getUserName() {
        String userName = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.relation != null
                && mUgcVideoModel.raw_data.user.info != null) {
            User user = mUgcVideoModel.raw_data.user;
            userName = user.info.name;
        } else if (mXGLiveModel != null) {
            throw null;
        }
        else if (plogLynxModel != null) {
            throw null;
        }
        return userName;
    }

    public String getUserRealName() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.relation != null
                && mUgcVideoModel.raw_data.user.info != null) {
            return mUgcVideoModel.raw_data.user.info.real_name;
        }
        return "";
    }

    /**
     * raw_data.group_id takes precedence over the entity's own id. The entity id is used only when
     * raw_data is null, and -1 is returned when nothing is attached.
     */
    public long getGroupID() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.group_id;
        } else if (mUgcVideoModel != null) {
            return mUgcVideoModel.id;
        } else if (mXGLiveModel != null) {
            throw null;
        }
        if (plogLynxModel != null) {
            throw null;
        }
        return -1;
    }

    /**
     * While an entity is attached, only its log_pb counts, even when it is null and a local value
     * exists.
     */
    public String getLog_pb() {
        if (mUgcVideoModel != null) {
            return mUgcVideoModel.log_pb;
        }else if (plogLynxModel != null) {
            throw null;
        } else {
            return log_pb;
        }
    }

    /**
     * Writes both copies, so the value survives if the entity is later removed or replaced by one
     * whose log_pb gets set the same way.
     */
    public void setLog_pb(String log_pb) {
        if (mUgcVideoModel != null) {
            mUgcVideoModel.log_pb = log_pb;
        }
        this.log_pb = log_pb;
    }

    /**
     * Treats both an empty value and the literal string "null" as missing, and then uses the log
     * info's log_pb when log info is present.
     */
    public String getLogPB() {
        String logPb = getLog_pb();
        if ((TextUtils.isEmpty(logPb) || "null".equals(logPb)) && getLogInfo() != null) {
            return getLogInfo().getLogPb();
        }
        return logPb;
    }

    public void setLogPB(String logPb) {
    }

    /**
     * Same precedence as getGroupID: raw_data.item_id, then the entity's getItemId, else -1.
     */
    public long getItemID() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.item_id;
        } else if (mUgcVideoModel != null) {
            return mUgcVideoModel.getItemId();
        } else if (mXGLiveModel != null) {
            throw null;
        }
        return -1;
    }

    /**
     * Precedence: a positive raw_ad_data id, then raw_data.group_id, then the entity id, then 0
     * when a Lynx model is set, then the local id. Example: ad id 0 and group_id 42 give 42.
     */
    public long getId() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.raw_ad_data != null
                && mUgcVideoModel.raw_data.raw_ad_data.getId() > 0) {
            return mUgcVideoModel.raw_data.raw_ad_data.getId();
        }
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null
        ) {
            return mUgcVideoModel.raw_data.group_id;
        } else if (mUgcVideoModel != null) {
            return mUgcVideoModel.id;
        } else if (mXGLiveModel != null) {
            throw null;
        }
        // With no entity, a Lynx model makes the id 0 even when setId stored another value.
        if (mLynxModel != null) {
            return 0;
        }
        if (plogLynxModel != null) {
            throw null;
        }
        return id;
    }

    /**
     * Writes the entity id, raw_data group_id and item_id, and the local id. With a positive ad
     * id, getId still returns the ad id afterwards.
     */
    public void setId(long id) {
        if (mUgcVideoModel != null) {
            mUgcVideoModel.id = id;
            if (mUgcVideoModel.raw_data != null) {
                mUgcVideoModel.raw_data.group_id = id;
                mUgcVideoModel.raw_data.item_id = id;
            }
        }
        this.id = id;
    }

    /**
     * Returns the ad id only when it is positive, otherwise 0. It is the same check getId applies
     * first.
     */
    public long getAdId() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.raw_ad_data != null
                && mUgcVideoModel.raw_data.raw_ad_data.getId() > 0) {
            return mUgcVideoModel.raw_data.raw_ad_data.getId();
        }
        return 0;
    }

    /**
     * Reads only raw_data.group_id and returns -1 when the entity or raw_data is missing, without
     * falling back to the entity id.
     */
    public long getRerankGroupID() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.group_id;
        } else {
            return -1;
        }
    }

    public String getActionExtra() {
        if (mUgcVideoModel != null && mUgcVideoModel.action_extra != null) {
            return mUgcVideoModel.action_extra;
        } else {
            return "";
        }
    }

    public String getMediaVideoId() {
        return getVideoId();
    }

    /**
     * With a video block present, its video_id is returned even when null. The local videoId or ""
     * is used only when the block is missing.
     */
    public String getVideoId() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.video != null) {
            return mUgcVideoModel.raw_data.video.video_id;
        } else {
            if (!StringUtils.isEmpty(videoId)) {
                return videoId;
            }
            return "";
        }
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }


    /**
     * 获取视频总时长
     *
     * @return 时长
     */
    @Override
    public double getVideoDuration() {
        // Reads the duration straight from the entity's video and returns 0 when any level is
        // missing. The videoModel's copy is not consulted.
        double duration = 0;
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.video != null) {
            duration = mUgcVideoModel.raw_data.video.duration;
        }
        return duration;
    }

    public Video getVideo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.video != null) {
            return mUgcVideoModel.raw_data.video;
        }
        return null;
    }

    /**
     * Requires raw_data.video to be present even though the value returned, mControlMeta, lives on
     * raw_data itself.
     */
    public ControlMeta getVideoControlMeta() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.video != null) {
            return mUgcVideoModel.raw_data.mControlMeta;
        }
        return null;
    }

    /**
     * Returns raw_data.title when raw_data exists, even if null. The text set through setText is
     * used only without raw_data.
     */
    public String getText() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.title;
        }

        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TTCoverInfo getCover() {
        if (mTTCover != null) {
            return mTTCover;
        }
        return null;
    }

    public void setCover(TTCoverInfo cover) {
        mTTCover = cover;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    @Nullable
    public UrlInfo getLogInfo() {
        return mLogInfo;
    }

    public void setLogInfo(UrlInfo logInfo) {
        mLogInfo = logInfo;
    }

    /**
     * Returns "" when no log info is set; otherwise the log info's request id, which may be null.
     */
    public String getRequestId() {
        if (mLogInfo != null) {
            return mLogInfo.getRequestID();
        }
        return "";
    }

    public long getGroupQuesId() {
        return groupQuesId;
    }

    public void setGroupQuesId(long groupQuesId) {
        this.groupQuesId = groupQuesId;
    }

    public boolean isHasBeenLandScape() {
        return mHasBeenLandScape;
    }

    @Override
    public void setHasBeenLandScape(boolean hasBeenLandScape) {
        mHasBeenLandScape = hasBeenLandScape;
    }

    /**
     * The getter prefers the entity's action value. The paired setter writes both copies, so they
     * stay in step while the action block exists.
     */
    public int getUserDigg() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            return mUgcVideoModel.raw_data.action.user_digg;
        }
        if (plogLynxModel != null) {
            throw null;
        }
        return userDigg;
    }

    /**
     * Both copies are written, so a value set before an entity is attached is still returned
     * through the local field.
     */
    public void setUserDigg(int userDigg) {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            mUgcVideoModel.raw_data.action.user_digg = userDigg;
        }
        this.userDigg = userDigg;
    }

    public int getUserBury() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            return mUgcVideoModel.raw_data.action.user_bury;
        }
        return userBury;
    }

    public void setUserBury(int userBury) {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            mUgcVideoModel.raw_data.action.user_bury = userBury;
        }
        this.userBury = userBury;
    }

    public long getUserRepin() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            return mUgcVideoModel.raw_data.action.user_repin;
        }
        return userRepin;
    }

    public void setUserRepin(long userRepin) {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.action != null) {
            // The repin value is narrowed to int for the entity, while the local field keeps the
            // full long.
            mUgcVideoModel.raw_data.action.user_repin = (int) userRepin;
        }
        this.userRepin = userRepin;
    }

    /**
     * Defaults to SHOW_ORIGIN_DEFAULT only when no entity exists; with an entity, its show_origin
     * value is returned as-is.
     */
    public int getShowOrigin() {
        if (mUgcVideoModel != null) {
            return mUgcVideoModel.show_origin;
        } else {
            return SHOW_ORIGIN_DEFAULT;
        }
    }

    public String getShowTips() {
        if (mUgcVideoModel != null) {
            return mUgcVideoModel.show_tips;
        } else {
            return SHOW_TIPS_DEFAULT;
        }
    }

    /**
     * Returns the entity user's avatar URL, or "" when any level is missing. getShortVideoAd
     * copies this value into ads without a source avatar.
     */
    public String getUserAvatarUrl() {
        String avatarUrl = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.info != null) {
            avatarUrl = mUgcVideoModel.raw_data.user.info.avatar_url;
        } else if (plogLynxModel != null) {
            throw null;
        }
        return avatarUrl;
    }



    public String getVideoUserAvatarUrl() {
        return getUserAvatarUrl();
    }

    public long getPublishTimeMs() {
        long publishTime = 0;
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            // Multiplying by the long literal makes the product long, so a seconds value such as
            // 1,700,000,000 becomes 1,700,000,000,000 ms without overflowing int.
            publishTime = mUgcVideoModel.raw_data.publishTime * 1000l;
        } else if (plogLynxModel != null) {
            throw null;
        }
        return publishTime;
    }

    public String getDownloadText() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.app_download != null) {
            return mUgcVideoModel.raw_data.app_download.text;
        }
        return "";
    }

    public String getAppSchema() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.app_schema;
        }
        return null;
    }

    public int getIsFriend() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.relation != null) {
            return mUgcVideoModel.raw_data.user.relation.is_friend;
        }
        return 0;
    }

    public String getUserAuthVerifiedContent() {
        String verifiedContent = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.info != null) {
            verifiedContent = mUgcVideoModel.raw_data.user.info.verified_content;
        } else if (plogLynxModel != null) {
            throw null;
        }
        return verifiedContent;
    }

    public String getOriginProfileUrl() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.info != null) {
            return mUgcVideoModel.raw_data.user.info.origin_profile_url;
        }
        return null;
    }

    public String getOriginUserId() {
        // Goes through the static getUserInfo, so a user without info returns "" rather than
        // throwing.
        UserInfo userInfo = getUserInfo(mUgcVideoModel);
        if (userInfo != null) {
            return userInfo.origin_user_id;
        }
        return "";
    }

    public int getUserFollowersCount() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.relation_count != null) {
            return mUgcVideoModel.raw_data.user.relation_count.followers_count;
        }
        return 0;
    }

    /**
     * Only updates an existing relation_count. With no entity or no count block the call does
     * nothing, and getUserFollowersCount keeps returning 0.
     */
    public void setUserFollowersCount(int followers_count) {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.relation_count != null) {
            mUgcVideoModel.raw_data.user.relation_count.followers_count = followers_count;
        }
    }

    public void setUserIsFollowing(int is_following) {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.relation != null) {
            mUgcVideoModel.raw_data.user.relation.is_following = is_following;
        }
    }

    /**
     * Parses article_type from the statistics extra JSON once and caches whether it equals
     * "video". A missing key counts as "shortvideo", so the result is false.
     */
    public boolean isMiddleVideo() {
        if (mIsMiddleVideo == null) {
            if (mUgcVideoModel != null && !StringUtils.isEmpty(mUgcVideoModel.getStatisticsExtraStr())) {
                try {
                    JSONObject extraJson = new JSONObject(mUgcVideoModel.getStatisticsExtraStr());
                    // optString supplies "shortvideo" when the key is absent, so only an explicit
                    // "video" marks a middle video.
                    mIsMiddleVideo = "video".equals(extraJson.optString("article_type", "shortvideo"));

                } catch (JSONException e) {
                    // Malformed JSON is cached as false, and that cached false is never re-parsed.
                    mIsMiddleVideo = Boolean.FALSE;
                }
            } else {
                // Returns without caching when there is no extra yet, so a later call can still
                // parse it once an entity arrives.
                return false;
            }
        }
        // The portrait check is not cached. A later transferShortVideoInfo that sets isPortrait
        // turns this false even when the cached value is TRUE.
        return mIsMiddleVideo && !isPortrait;
    }

    public String getLiveCategoryName() {
        return this.liveCategoryName;
    }

    public void setLiveCategoryName(String liveCategoryName) {
        this.liveCategoryName = liveCategoryName;
    }

    public String getLiveEnterFrom() {
        return this.liveEnterFrom;
    }

    public void setLiveEnterFrom(String liveEnterFrom) {
        this.liveEnterFrom = liveEnterFrom;
    }

    public ShareControl getShareControl() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.shareInfo != null) {
            return mUgcVideoModel.raw_data.shareInfo.share_control;
        }
        return null;
    }

    /**
     * Defaults to true when there is no control meta or share block, so sharing is blocked only by
     * an explicit false permission.
     */
    public boolean canShare() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.mControlMeta != null
                && mUgcVideoModel.raw_data.mControlMeta.share != null) {
            return mUgcVideoModel.raw_data.mControlMeta.share.permission;
        }
        return true;
    }

    public String getShareTips() {
        String result = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.mControlMeta != null
                && mUgcVideoModel.raw_data.mControlMeta.share != null && mUgcVideoModel.raw_data.mControlMeta.share.tips != null) {
            result = mUgcVideoModel.raw_data.mControlMeta.share.tips;
        }
        return result;
    }

    public String getShareInfoTitle() {
        String result = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.shareInfo != null) {
            result = mUgcVideoModel.raw_data.shareInfo.title;
        }
        return result;
    }

    public String getShareAwemeUrl() {
        String result = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.share != null) {
            result = mUgcVideoModel.raw_data.share.shareBackUrl;
        }
        return result;
    }

    public String getShareUrl() {
        String result = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.share != null) {
            result = mUgcVideoModel.raw_data.share.share_url;
        }
        return result;
    }

    public String getShareDesc() {
        String result = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.share != null) {
            result = mUgcVideoModel.raw_data.share.share_desc;
        }
        return result;
    }

    public String getShareTitle() {
        String result = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.share != null) {
            result = mUgcVideoModel.raw_data.share.share_title;
        }
        return result;
    }

    public String getVideoStoryBackground() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.videoStoryBackground;
        }
        return null;
    }

    public Music getMusic() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.music;
        }
        return null;
    }

    /**
     * Returns the mv info only when isDataValid accepts it, so callers never receive info that
     * fails that check.
     */
    public MvInfo getMvInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.extra != null
                && mUgcVideoModel.raw_data.extra.mvInfo != null && mUgcVideoModel.raw_data.extra.mvInfo.isDataValid()) {
            return mUgcVideoModel.raw_data.extra.mvInfo;
        }
        return null;
    }

    public TiktokEffect getTiktokEffect() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.effect;
        }
        return null;
    }

    public TiktokParty getTiktokParty() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.party;
        }
        return null;
    }

    public TiktokShootInfo getTiktokShootInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.shootInfo;
        }
        return null;
    }

    public String getTitle() {
        String title = "";
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            title = mUgcVideoModel.raw_data.title;
        } else if(mXGLiveModel != null) {
            throw null;
        }
        return title;
    }

    public String getTitleRichSpan() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.title_rich_span;
        }
        return "";
    }

    public VideoSourceInfo getVideoSourceInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.videoSourceInfo;
        }

        return null;
    }

    public long getCreateTime() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.create_time;
        }

        return 0;
    }

    public String getDistance() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.distance;
        }
        return "";
    }

    public String getIntimacyLabel() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.intimacyLabel;
        }
        return "";
    }

    /**
     * Requires raw_data.user as well as recommand_reason; a reason without a user yields "".
     */
    public String getRecommendReason() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null
                && mUgcVideoModel.raw_data.recommand_reason != null) {
            return mUgcVideoModel.raw_data.recommand_reason;
        }
        return "";
    }

    @Nullable
    public int getDubType() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.extra != null) {
            return mUgcVideoModel.raw_data.extra.dubType;
        }
        return 0;
    }

    public String getDuetSource() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.duetInfo != null) {
            return mUgcVideoModel.raw_data.duetInfo.duetSource;
        }

        return "";
    }

    public long getOriginGroupId() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.duetInfo != null) {
            return mUgcVideoModel.raw_data.duetInfo.originGroupId;
        }

        return -1;
    }

    public boolean supportDuet() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.duetInfo != null) {
            return mUgcVideoModel.raw_data.duetInfo.supportDuet;
        }

        return false;
    }

    public String getDuetEnterTab() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.duetInfo != null) {
            return mUgcVideoModel.raw_data.duetInfo.duetEnterTab;
        }

        return "";
    }

    /**
     * True only when raw_data.fromType equals 1; with no entity or raw_data the result is false.
     */
    public boolean isExternalVideo() {
        return mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.fromType == 1;
    }

    public String getUserDecoration() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null && mUgcVideoModel.raw_data.user.info != null) {
            return mUgcVideoModel.raw_data.user.info.user_decoration;
        }
        return "";
    }

    @Deprecated
    public int getAppDownloadFlag() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.app_download != null) {
            return mUgcVideoModel.raw_data.app_download.flag;
        }
        return 0;
    }

    /**
     * True when the deprecated app-download flag is above zero, and false without app-download
     * data.
     */
    @Deprecated
    public boolean isGuideFlowVideo() {
        return getAppDownloadFlag() > 0;
    }

    public String getUserAuthInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null
                && mUgcVideoModel.raw_data.user.relation != null && mUgcVideoModel.raw_data.user.info != null) {
            return mUgcVideoModel.raw_data.user.info.user_auth_info;
        }
        if (plogLynxModel != null) {
            throw null;
        }
        return "";
    }

    public boolean isAutoDraw() {
        return mIsAutoDraw;
    }

    public void setIsAutoDraw(boolean isAutoDraw) {
        mIsAutoDraw = isAutoDraw;
    }

    public void setIsPreDraw(boolean isPreDraw) {
        this.mIsPreDraw = isPreDraw;
    }

    public boolean isPreDraw() {
        return this.mIsPreDraw;
    }

    /**
     * Needs the first play URL to be non-empty; a list holding "" as its first entry counts as
     * having no play URL.
     */
    public boolean hasPlayUrl() {
        return videoModel != null && videoModel.getUrlList() != null && !videoModel.getUrlList().isEmpty() && !TextUtils.isEmpty(videoModel.getUrlList().get(0));
    }

    /**
     * Creates an empty entity and raw_data when missing. After that, getId and similar getters
     * read the new entity instead of local fields, so a local id stored earlier is no longer
     * returned.
     */
    public void setTikTokChallengeInfo(ChallengeInfo challengeInfo) {
        if (mUgcVideoModel == null) {
            mUgcVideoModel = new UGCVideoEntity();
        }
        if (mUgcVideoModel.raw_data == null) {
            mUgcVideoModel.raw_data = new UGCVideoEntity.UGCVideo();
        }
        mUgcVideoModel.raw_data.challengeInfo = challengeInfo;
    }

    public ChallengeInfo getTikTokChallegeInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.challengeInfo;
        }
        return null;
    }

    public void setTikTokCheckChallengeInfo(CheckChallenge checkChallenge) {
        if (mUgcVideoModel == null) {
            mUgcVideoModel = new UGCVideoEntity();
        }
        if (mUgcVideoModel.raw_data == null) {
            mUgcVideoModel.raw_data = new UGCVideoEntity.UGCVideo();
        }
        mUgcVideoModel.raw_data.checkChallenge = checkChallenge;
    }

    public CheckChallenge getTikTokCheckChallengeInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.checkChallenge;
        }
        return null;
    }

    /**
     * Live-card status depends only on whether mXGLiveModel is set. getImpressionType uses it to
     * pick its code.
     */
    public boolean isLiveCard() {
        return mXGLiveModel != null;
    }

    public String getStatisticsExtra() {
        if (mUgcVideoModel != null) {
            return mUgcVideoModel.getStatisticsExtraStr();
        }
        return null;
    }

    public int getVideoSourceFrom() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.videoSourceFrom;
        }
        return 0;
    }

    public BottomBarInfo getBottomBarInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.bottomBarInfo;
        }
        return null;
    }

    /**
     * True for a bottom bar of type 1 or for any attached solbe-ria info, so either source counts.
     */
    public boolean hasSolbeRia() {
        return isWikiSolbeRia() || getSolbeRiaInfo() != null;
    }

    public boolean isWikiSolbeRia() {
        BottomBarInfo bottomBarInfo = getBottomBarInfo();
        return bottomBarInfo != null && bottomBarInfo.getType() == 1;
    }

    /**
     * The bottom-bar text takes precedence over the solbe-ria title, and null is returned when
     * neither exists.
     */
    @Nullable
    public String getSolbeRiaTitle() {
        BottomBarInfo bottomBarInfo = getBottomBarInfo();
        if (bottomBarInfo != null && bottomBarInfo.getSolbeRiaInfo() != null) {
            return bottomBarInfo.getSolbeRiaInfo().getSolbeRiaText();
        }
        if (getSolbeRiaInfo() != null) {
            return getSolbeRiaInfo().getTitle();
        }
        return null;
    }

    /**
     * Reads only the bottom-bar info, unlike getSolbeRiaTitle, so solbe-ria info alone yields
     * null.
     */
    @Nullable
    public String getSolbeRiaReqURL() {
        BottomBarInfo bottomBarInfo = getBottomBarInfo();
        if (bottomBarInfo != null && bottomBarInfo.getSolbeRiaInfo() != null) {
            return bottomBarInfo.getSolbeRiaInfo().getSolbeRiaReqURL();
        }
        return null;
    }

    @Nullable
    public List<PanelData> getPanelDatas() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.extra != null) {
            return mUgcVideoModel.raw_data.extra.panelDatas;
        }
        return null;
    }

    @Nullable
    public long getPlayUrlExpireTime() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.extra != null) {
            return mUgcVideoModel.raw_data.extra.playUrlExpire;
        }
        return 0;
    }

    @Nullable
    public SmallVideoSolbeRiaInfo getSolbeRiaInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.solbeRiaInfo;
        }
        return null;
    }

    public int getSolbeRiaRank() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.solberiaRank;
        }
        return -1;
    }

    public int getBizId() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.bizId;
        }
        return -1;
    }

    public Url getOriginCover() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.video != null) {
            return mUgcVideoModel.raw_data.video.origin_cover;
        }
        return null;
    }

    public ForumInfo getFourmInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.forumInfo;
        }

        return null;
    }

    public CommentCardInfo getCommentCardInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.commentCardInfo;
        }

        return null;
    }

    public boolean isAwemeHotSpot() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            AwemeHotSpot hotSpot = mUgcVideoModel.raw_data.awemeHotSpot;
            if (hotSpot != null) {
                return hotSpot.getIsHotSpot();
            }
        }
        return false;
    }

    public Deversion getDeversion() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.getDeversion();
        }
        return null;
    }

    public Diversion getDiversion() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.getDiversion();
        }

        return null;
    }

    public Diversion.AppDownloadInfo getDouHuoDownloadInfo() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.douhuoDownloadInfo;
        }

        return null;
    }

    public String getSceneReqFrom() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.channelReqFrom;
        }
        return "";
    }

    /**
     * Compares the scene request source with the constant, and getSceneReqFrom returns "" without
     * raw_data, so a media without raw_data never matches.
     */
    public boolean isFilmImmersiveScene() {
        return "film_immersive_scene".equals(getSceneReqFrom());
    }

    public String getFileHash() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.video != null) {
            return mUgcVideoModel.raw_data.video.fileHash;
        }
        return null;
    }

    public String getDetailSchema() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.detail_schema;
        }
        return "";
    }

    public boolean isFromMidVideoCell() {
        return mIsFromMidVideoCell;
    }

    /**
     * Computed from the detail params at the time of the call: true for detail type 36 or 37, and
     * false otherwise, overwriting any earlier value.
     */
    public void setIsFromMidVideoCell(@NotNull DetailParams extra) {
        int detailType = extra.detailType;
        this.mIsFromMidVideoCell = (36 == detailType
                || 37 == detailType);
    }

    public String getFollowCaptureIcon() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            UGCVideoEntity.Extra extra = mUgcVideoModel.raw_data.extra;
            if (extra != null) {
                return extra.follow_icon;
            }
        }
        return null;
    }

    public String getFollowCaptureDescription() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            UGCVideoEntity.Extra extra = mUgcVideoModel.raw_data.extra;
            if (extra != null) {
                return extra.follow_text;
            }
        }
        return null;
    }

    public Url getBackgroundUrl() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            Video video = mUgcVideoModel.raw_data.video;
            if (video != null) {
                return video.background;
            }
        }
        return null;
    }

    /**
     * True only when an ad exists and its e-commerce style equals 1. Reading the ad may fill in
     * its source avatar first.
     */
    public boolean isShortRifleImageAd() {
        IShortVideoAd shortVideoAd = getShortVideoAd();
        return shortVideoAd != null && shortVideoAd.getECommerceStyle() == 1;
    }

    /**
     * Requires the ad to report an image ad and a large image to exist, so an image ad without
     * images counts as false.
     */
    public boolean isShortImageAd() {
        boolean shortImageAd = false;
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            IShortVideoAd rawAdData = mUgcVideoModel.raw_data.raw_ad_data;
            if (rawAdData != null && rawAdData.isImageShortVideoAd() && getImageUrl() != null) {
                shortImageAd = true;
            }
        }
        return shortImageAd;
    }

    /**
     * Returns raw_ad_data, or null. Reading it also mutates the ad: with landing-page button style
     * 1 and an empty source avatar, the user's avatar URL is written into it.
     */
    public IShortVideoAd getShortVideoAd() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            IShortVideoAd adData = mUgcVideoModel.raw_data.raw_ad_data;
            if (adData != null) {
                IShortVideoAd rawAdData = mUgcVideoModel.raw_data.raw_ad_data;

                // Runs on every read, so getAdLogExtra, isDetailAd and the other callers can all
                // trigger the avatar fill.
                if (rawAdData != null && rawAdData.getLpButtonStyle() == 1) {
                    if (StringUtils.isEmpty(rawAdData.getSourceAvatar())) {
                        rawAdData.setSourceAvatar(getUserAvatarUrl());
                    }
                }

                return mUgcVideoModel.raw_data.raw_ad_data;
            }
        }
        return null;
    }

    public boolean isOutsideAlign() {
        return mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.videoCellStyle ==
                1;
    }

    public int getCutRate() {
        return cutRate;
    }

    public void setCutRate(int value) {
        cutRate = value;
    }

    public String getDebugInfo() {
        return mDebugInfo;
    }

    public void setDebugInfo(String debugInfo) {
        mDebugInfo = debugInfo;
    }

    public long getBeHotTime() {
        long behotTime = 0;
        if (mUgcVideoModel != null) {
            behotTime = mUgcVideoModel.behot_time;
        } else if (mXGLiveModel != null) {
            throw null;
        }
        return behotTime;
    }

    public void setGroupSource(int value) {
        groupSource = value;
    }

    /**
     * raw_data.group_source wins when present. The value from setGroupSource is returned only when
     * no raw_data exists.
     */
    public int getGroupSource() {
        int source = 0;
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            source = mUgcVideoModel.raw_data.group_source;
        } else if (mXGLiveModel != null) {
            throw null;
        } else if (plogLynxModel != null) {
            throw null;
        } else {
            source = groupSource;
        }
        return source;
    }

    public List<MoreActionItem> getMoreActionItemList() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.moreActionItemList;
        }
        return null;
    }

    /**
     * Reads the refer query parameter from the user's schema and falls back to "ies_video" when
     * the schema is absent or has no non-empty refer.
     */
    public String getUserSchemaRefer() {
        String refer = null;
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.user != null
                && mUgcVideoModel.raw_data.user.info != null && mUgcVideoModel.raw_data.user.info.schema != null) {
            final String schema = mUgcVideoModel.raw_data.user.info.schema;
            refer = Uri.parse(schema).getQueryParameter("refer");
        }
        if (StringUtils.isEmpty(refer)) {
            return "ies_video";
        }
        return refer;
    }

    public int isAdVideo() {
        int result = 0;
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            result = mUgcVideoModel.raw_data.isAdVideo;
        }
        return result;
    }

    public int isContinue() {
        return mIsContinue;
    }

    public void setIsContinue(int isContinue) {
        mIsContinue = isContinue;
    }

    public int getTopBarUiStyle() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null) {
            return mUgcVideoModel.raw_data.topBarUiStyle;
        }
        return 0;
    }

    /**
     * Reads the entity status, as opposed to isDelete, which reads live data. It needs
     * raw_data.status to be present and otherwise returns false.
     */
    public boolean isDeleted() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.status != null) {
            return mUgcVideoModel.raw_data.status.is_delete && plogLynxModel == null;
        }
        return false;
    }

    /**
     * Returns "" when there is no ad. Calling getShortVideoAd here can trigger its avatar fill.
     */
    public String getAdLogExtra() {
        IShortVideoAd shortVideoAd = getShortVideoAd();
        if (shortVideoAd != null) {
            return shortVideoAd.getLogExtra();
        }
        return "";
    }

    public String getAdDrawLogExtra() {
        IShortVideoAd shortVideoAd = getShortVideoAd();
        if (shortVideoAd != null) {
            return shortVideoAd.getDrawLogExtra();
        }
        return "";
    }

    public DetailInfo getBoostCheckInfo() {
        return mBoostCheckInfo;
    }

    public void setBoostCheckInfo(DetailInfo boostCheckInfo) {
    }

    public SearchTagData getSearchTagData() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.extra != null) {
            return mUgcVideoModel.raw_data.extra.searchTag;
        }
        return null;
    }

    /**
     * Both conditions must hold: group source 3 and an attached ad. Evaluating them may trigger
     * the avatar fill in getShortVideoAd.
     */
    public boolean isDetailAd() {
        return getGroupSource() == 3 && getShortVideoAd() != null;
    }

    /**
     * Returns an empty map string, so this media contributes no group id map.
     */
    @Override
    public String getGroupIdMapStr() {
        return "";
    }

    @Override
    @Nullable
    public String getVideoTitle() {
        return getTitle();
    }

    /**
     * Only for ads whose video source type is 1. It then returns the first play URL of the
     * entity's video, otherwise null.
     */
    public String getShortAdPlayUrl() {
        if (mUgcVideoModel != null && mUgcVideoModel.raw_data != null && mUgcVideoModel.raw_data.raw_ad_data != null && mUgcVideoModel.raw_data.raw_ad_data.getVideoSourceType() == 1) {
            Video video = getVideo();
            if (video != null && video.play_addr != null && video.play_addr.url_list != null && !video.play_addr.url_list.isEmpty()) {
                return video.play_addr.url_list.get(0);
            }
        }
        return null;
    }


    /**
     * The three impression thresholds all return zero and the extras return null, so no limits or
     * extras are supplied for this item.
     */
    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public JSONObject getImpressionExtras() {

        return null;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    /**
     * Returns one of two fixed codes, 81 for a live card and 57 otherwise, chosen by isLiveCard.
     */
    @Override
    public int getImpressionType() {

        return isLiveCard() ? 81 : 57;
    }

    /**
     * A non-positive id is logged as an error under TAG but is still returned as a string.
     * Example: an id of 0 is logged and yields "0".
     */
    @Override
    public String getImpressionId() {

        if (getId() <= 0) {
            ServiceManager.getService(ITLogService.class).e(TAG, "func: getImpressionId, msg: getImpressionId <= 0");
        }
        return String.valueOf(getId());
    }

}
