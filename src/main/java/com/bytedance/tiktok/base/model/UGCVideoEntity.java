/*
 * Models one short-video feed cell and its nested video payload, filled either by Gson through the
 * @SerializedName keys or by hand through extractFields from an org.json object. extractFields
 * reads the top-level cell keys and parses the raw_data object into UGCVideo with one of two JSON
 * converters, chosen by a runtime setting. It also passes some live users to the tiktok service
 * and builds the ad object from raw_ad_data, then calls extractOthers, which reads the same JSON
 * once raw_data exists. UGCVideo, Extra and LocalVideoInfoForFlutter are Parcelable, and each
 * one's writeToParcel and Parcel constructor must keep the same field order.
 * StringToExtraJsonAdapter lets the extra block arrive as JSON text inside a string value.
 */
package com.bytedance.tiktok.base.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.JsonReader;
import android.util.JsonToken;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.utils.TTJSONUtils;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.news.ad.api.domain.shortvideo.IShortVideoAd;
import com.bytedance.news.ad.api.domain.shortvideo.IShortVideoAdService;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.serilization.JSONConverter;
import com.bytedance.services.tiktok.api.ITiktokService;
import com.bytedance.tiktok.base.model.base.ActionData;
import com.bytedance.tiktok.base.model.base.AppDownload;
import com.bytedance.tiktok.base.model.base.AwemeHotSpot;
import com.bytedance.tiktok.base.model.base.CellCtrlsEntity;
import com.bytedance.tiktok.base.model.base.ChallengeInfo;
import com.bytedance.tiktok.base.model.base.CheckChallenge;
import com.bytedance.tiktok.base.model.base.ControlMeta;
import com.bytedance.tiktok.base.model.base.Deversion;
import com.bytedance.tiktok.base.model.base.Diversion;
import com.bytedance.tiktok.base.model.base.DuetInfo;
import com.bytedance.tiktok.base.model.base.Forum;
import com.bytedance.tiktok.base.model.base.ImageUrl;
import com.bytedance.tiktok.base.model.base.InteractiveData;
import com.bytedance.tiktok.base.model.base.MoreActionItem;
import com.bytedance.tiktok.base.model.base.Music;
import com.bytedance.tiktok.base.model.base.MvInfo;
import com.bytedance.tiktok.base.model.base.PanelData;
import com.bytedance.tiktok.base.model.base.Reason;
import com.bytedance.tiktok.base.model.base.SearchTagData;
import com.bytedance.tiktok.base.model.base.Share;
import com.bytedance.tiktok.base.model.base.ShareInfo;
import com.bytedance.tiktok.base.model.base.ShowMore;
import com.bytedance.tiktok.base.model.base.Status;
import com.bytedance.tiktok.base.model.base.TabActivityInfo;
import com.bytedance.tiktok.base.model.base.TiktokEffect;
import com.bytedance.tiktok.base.model.base.TiktokParty;
import com.bytedance.tiktok.base.model.base.TiktokShootInfo;
import com.bytedance.tiktok.base.model.base.User;
import com.bytedance.tiktok.base.model.base.UserInfo;
import com.bytedance.tiktok.base.model.base.Video;
import com.bytedance.tiktok.base.model.base.VideoSourceInfo;
import com.bytedance.tiktok.base.model.topic.ForumInfo;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonWriter;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;
import com.ss.android.ugc.detail.detail.model.bottominfo.BottomBarInfo;
import com.ss.android.ugc.detail.detail.model.bottominfo.CommentCardInfo;
import com.ss.android.ugc.detail.detail.model.solberia.SmallVideoSolbeRiaInfo;

import feed.common.docker.api.cell.PullReporter;
import nortemex.JsonConverter;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UGCVideoEntity extends SpipeItem implements SerializableCompat, PullReporter {
    @SerializedName("id")
    public long id;

    @SerializedName("cell_type")
    public int cell_type;

    @SerializedName("behot_time")
    public long behot_time;

    @SerializedName("cursor")
    public long cursor;

    @SerializedName("rid")
    public String rid;

    /**
     * Starts at 1 and stays 1 when the key is absent, and extractFields uses the same 1 as its
     * fallback, so both parsing paths agree on the default.
     */
    @SerializedName("show_origin")
    public int show_origin = 1;

    @SerializedName("show_tips")
    public String show_tips = "";

    @SerializedName("debug_info")
    public String debug_info;

    @SerializedName("action_extra")
    public String action_extra;

    @SerializedName("top_cursor")
    public long topCursor;

    @SerializedName("cell_ctrls")
    public CellCtrlsEntity cell_ctrls;

    /**
     * Stays null until a raw_data key is parsed, so every reader of it in this class checks it for
     * null first.
     */
    @SerializedName("raw_data")
    public UGCVideo raw_data;

    @SerializedName("detail_schema")
    public String detail_schema;

    @SerializedName("bury_style_show")
    public int bury_style_show;

    /**
     * Under Gson the value goes through Json2StringAdapter, while extractFields uses optString,
     * which turns a nested JSON object into its JSON text.
     */
    @JsonAdapter(Json2StringAdapter.class)
    @SerializedName("log_pb")
    public String log_pb;
    @SerializedName("show_more")
    public ShowMore show_more;

    /**
     * Being transient, Gson and Java serialization both skip it, so it is never parsed from JSON
     * and must be set in code; originViewType reads it.
     */
    public transient int cellLayoutStyle;

    /**
     * Kept as the raw string from the filter_words key rather than being parsed into a structure.
     */
    @SerializedName("filter_words")
    public String filterWordsStr;
    @SerializedName("is_video_dislike")
    public boolean isVideoDislike;
    private String mCategoryForCard;
    private long mVideoCardId;
    private JSONObject mCardLogPb;
    private ImpressionItem mImpressionItem;

    private static final String TAG = "UGCVideoEntity";

    /**
     * The id field keeps its default 0 here even though -1L goes to the base constructor.
     */
    public UGCVideoEntity() {
        super(ItemType.UGCVIDEO, -1L);
    }

    /**
     * Passes the same id in both id positions of the SpipeItem constructor and copies it into the
     * public id field, so both stay in step until extractFields reads a new id.
     */
    public UGCVideoEntity(long id) {
        super(ItemType.UGCVIDEO, id, id, 0);
        this.id = id;
    }

    /**
     * The timestamp given here is also stored as the public id, so an entity made this way carries
     * behotTimeMs as its id until extractFields overwrites it.
     */
    public UGCVideoEntity(ItemType type, long behotTimeMs) {
        super(type, behotTimeMs);
        this.id = behotTimeMs;
    }

    @Override
    public void extractFields(JSONObject jsonObject) {
        // The base item's own parsing runs before any cell key below is read.
        super.extractFields(jsonObject);
        if (jsonObject != null) {
            // getInt, getString and getBoolean throw JSONException on a value of the wrong type,
            // and the single catch stops parsing at that key. For example, "cell_type":"abc" keeps
            // the bury_style_show and id already read but leaves rid, raw_data and every later key
            // unread.
            try {
                // Each key is guarded by has(), so an absent key keeps whatever the field held
                // before; calling this twice with partial objects merges them instead of clearing
                // fields.
                if (jsonObject.has("bury_style_show")) {
                    this.bury_style_show = jsonObject.optInt("bury_style_show");
                }
                if (jsonObject.has("id")) {
                    this.id = TTJSONUtils.optLong(jsonObject, "id");
                }
                if (jsonObject.has("cell_type")) {
                    this.cell_type = jsonObject.getInt("cell_type");
                }
                if (jsonObject.has("behot_time")) {
                    this.behot_time = TTJSONUtils.optLong(jsonObject, "behot_time");
                }
                if (jsonObject.has("cursor")) {
                    this.cursor = TTJSONUtils.optLong(jsonObject, "cursor");
                }
                if (jsonObject.has("rid")) {
                    this.rid = jsonObject.getString("rid");
                }
                if (jsonObject.has("show_origin")) {
                    // optInt falls back to 1 when the key is present but its value can't be read
                    // as a number, matching the field's default.
                    this.show_origin = jsonObject.optInt("show_origin", 1);
                }
                if (jsonObject.has("show_tips")) {
                    // An unreadable or null show_tips value becomes the empty string, the same as
                    // the field default.
                    this.show_tips = jsonObject.optString("show_tips", "");
                }
                if (jsonObject.has("debug_info")) {
                    this.debug_info = jsonObject.optString("debug_info", "");
                }
                if (jsonObject.has("action_extra")) {
                    action_extra = jsonObject.optString("action_extra", "");
                }
                if (jsonObject.has("top_cursor")) {
                    this.topCursor = TTJSONUtils.optLong(jsonObject, "top_cursor");
                }
                if (jsonObject.has("cell_ctrls")) {
                    // The empty instance is replaced on the next lines by the converter's result;
                    // getString gives the nested object's JSON text, which JSONConverter then
                    // decodes into CellCtrlsEntity.
                    this.cell_ctrls = new CellCtrlsEntity();
                    String cell_ctrls = jsonObject.getString("cell_ctrls");
                    this.cell_ctrls = JSONConverter.fromJson(cell_ctrls, CellCtrlsEntity.class);
                }

                if (jsonObject.has("log_pb")) {
                    this.log_pb = jsonObject.optString("log_pb");
                }

                if (jsonObject.has("show_more")) {
                    // Same pattern as cell_ctrls: the nested object is turned into JSON text and
                    // decoded by JSONConverter, replacing the instance just created.
                    this.show_more = new ShowMore();
                    String showMore = jsonObject.getString("show_more");
                    this.show_more = JSONConverter.fromJson(showMore, ShowMore.class);
                }

                if (jsonObject.has("raw_data")) {
                    this.raw_data = new UGCVideo();
                    JSONObject rawDataJsonObject = jsonObject.optJSONObject("raw_data");
                    // The service is looked up before the flag check because the live-user step
                    // below uses it as well.
                    final ITiktokService tiktokService = ServiceManager.getService(ITiktokService.class);
                    // The settings flag chooses the decoder: the nortemex JsonConverter when it is
                    // on, JSONConverter otherwise. Both receive the same raw_data JSON text and
                    // fill the same UGCVideo fields.
                    if (tiktokService.getSettings().enableShortVideoJsonOpt()) {
                        this.raw_data = JsonConverter.parseJson(rawDataJsonObject.toString(), UGCVideo.class);
                    } else {
                        this.raw_data = JSONConverter.fromJson(rawDataJsonObject.toString(), UGCVideo.class);
                    }
                    // raw_data can come back without a user, and a user without info, so the live
                    // check is skipped in either case.
                    if (this.raw_data != null && this.raw_data.user != null) {
                        UserInfo userInfo = this.raw_data.user.info;
                        // Only users whose live_info_type equals 2 are handed to the tiktok
                        // service; any other value leaves the service untouched.
                        if (userInfo != null && userInfo.live_info_type == 2) {
                            tiktokService.addLiveUserWithAnimation(userInfo);
                        }
                    }

                    // raw_ad_data is read from inside raw_data, not from the top level, and is
                    // turned into an IShortVideoAd by the ad service rather than by either JSON
                    // converter.
                    JSONObject adJsonObject = rawDataJsonObject.optJSONObject("raw_ad_data");
                    if (adJsonObject != null) {
                        final IShortVideoAdService shortVideoAdService = ServiceManager.getService(IShortVideoAdService.class);
                        // If the ad service is missing or raw_data decoded to null, no ad is
                        // attached here; extractOthers repeats the same build only when raw_data
                        // exists.
                        if (shortVideoAdService != null && this.raw_data != null) {
                            this.raw_data.raw_ad_data = shortVideoAdService.constructShortVideoAd(adJsonObject);
                        }
                    }
                }

                if (jsonObject.has("user_repin_time")) {
                    // The repin time goes through the base class setter rather than a field of
                    // this class.
                    setUserRepinTime(TTJSONUtils.optLong(jsonObject, "user_repin_time"));
                }

                if (jsonObject.has("detail_schema")) {
                    detail_schema = jsonObject.getString("detail_schema");
                }

                // Runs after raw_data is parsed so that it can see raw_data, attach an ad if none
                // was built yet and copy the author's avatar onto the ad.
                extractOthers(jsonObject);

                if (jsonObject.has("filter_words")) {
                    // getString throws if the value is JSON null, and the catch then also skips
                    // is_video_dislike.
                    filterWordsStr = jsonObject.getString("filter_words");
                }

                if (jsonObject.has("is_video_dislike")) {
                    isVideoDislike = jsonObject.getBoolean("is_video_dislike");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Can be called alone, for instance after Gson has filled raw_data, to attach the ad and
     * avatar that the converters do not produce. A null JSON object or a null raw_data makes it do
     * nothing.
     */
    public void extractOthers(JSONObject jsonObj) {
        if (jsonObj == null) {
            return;
        }
        if (raw_data != null) {
            JSONObject rawDataJsonObject = jsonObj.optJSONObject("raw_data");
            if (rawDataJsonObject != null) {
                JSONObject adJsonObject = rawDataJsonObject.optJSONObject("raw_ad_data");
                final IShortVideoAdService shortVideoAdService = ServiceManager.getService(IShortVideoAdService.class);
                if (adJsonObject != null && shortVideoAdService != null) {
                    // The ad is built only when none is attached yet, so after extractFields has
                    // already built one this call does not replace it.
                    if (raw_data.raw_ad_data == null) {
                        raw_data.raw_ad_data = shortVideoAdService.constructShortVideoAd(adJsonObject);
                    }
                }
            }
            // The avatar is copied whenever an ad, a user and user info all exist, whether the ad
            // was built just now, earlier in extractFields, or set by other code.
            if (raw_data.raw_ad_data != null && raw_data.user != null && raw_data.user.info != null) {
                raw_data.raw_ad_data.setSourceAvatar(raw_data.user.info.avatar_url);
            }
        }
    }

    /**
     * Returns null when raw_data or its extra block is missing; otherwise returns the
     * statistics_extra text held in Extra.
     */
    public String getStatisticsExtraStr() {
        if (raw_data == null || raw_data.extra == null) {
            return null;
        }
        return raw_data.extra.statisticsExtra;
    }

    @JsonType
    public static class UGCVideo implements SerializableCompat, Parcelable {
        @SerializedName("group_source")
        public int group_source;
        @SerializedName("item_id")
        public long item_id;
        @SerializedName("group_id")
        public long group_id;
        @SerializedName("title")
        public String title;
        @SerializedName("create_time")
        public long create_time;
        @SerializedName("music")
        public Music music;
        @SerializedName("video")
        public Video video;
        @SerializedName("native_event_info")
        public ShortVideoEventInfoModelForFlutter eventInfoModelForFlutter;
        @SerializedName("share")
        public Share share;
        @SerializedName("share_info")
        public ShareInfo shareInfo;
        /**
         * 视频作者
         */
        @SerializedName("user")
        public User user;
        @SerializedName("action")
        public ActionData action;
        @SerializedName("thumb_image_list")
        public List<ImageUrl> thumb_image_list;
        @SerializedName("smart_image_list")
        public List<ImageUrl> smartImageList;
        @SerializedName("large_image_list")
        public List<ImageUrl> large_image_list;
        @SerializedName("animated_image_list")
        public List<ImageUrl> animated_image_list;
        @SerializedName("animated_cover_image_list")
        public List<ImageUrl> animatedCoverImageList;
        @SerializedName("first_frame_image_list")
        public List<ImageUrl> first_frame_image_list;
        @SerializedName("status")
        public Status status;

        @SerializedName("publish_reason")
        public Reason publish_reason;

        @SerializedName("app_schema")
        public String app_schema;

        @SerializedName("detail_schema")
        public String detail_schema;

        @SerializedName("recommand_reason")
        public String recommand_reason;

        @SerializedName("label")
        public String label;

        @SerializedName("label_style")
        public int labelStyle;

        @SerializedName("distance")
        public String distance;

        @SerializedName("label_for_list")
        public String label_for_list;

        @SerializedName("album_label")
        public String album_label;
        @SerializedName("interact_label")
        public String interact_label;

        @SerializedName("title_rich_span")
        public String title_rich_span;

        @JsonAdapter(StringToExtraJsonAdapter.class)
        @SerializedName("extra")
        public Extra extra;

        @SerializedName("activity")
        public TiktokParty party;

        @SerializedName("challenge_info")
        public ChallengeInfo challengeInfo;

        @SerializedName("check_challenge")
        public CheckChallenge checkChallenge;

        /**
         * The -1 default stays when the key is absent, so a count that was sent as 0 can be told
         * apart from one that was never sent. The three comment fields are not written to the
         * parcel, so a copy rebuilt from a Parcel has -1 again.
         */
        @SerializedName("text_comment_count")
        public int textCommentCount = -1;
        @SerializedName("voice_comment_count")
        public int voiceCommentCount = -1;
        @SerializedName("voice_comment_enable")
        public int voiceCommentEnable = -1;
        @SerializedName("animated_cover_image_looping")
        public int animatedCoverLooping = -1;
        /**
         * 是否已经展示
         * 本地判断使用
         */
        public boolean hasShow = false;

        /**
         * Java name and JSON key differ: the value arrives under app_download_deprecated.
         */
        @SerializedName("app_download_deprecated")
        public AppDownload app_download;

        @SerializedName("preload_web")
        public int preload_web;

        @SerializedName("deversion")
        public Deversion deversion;

        @SerializedName("diversion")
        public Diversion diversion;

        @SerializedName("intimacy_label")
        public String intimacyLabel;

        @SerializedName("effect")
        public TiktokEffect effect;

        @SerializedName("shoot")
        public TiktokShootInfo shootInfo;
        @SerializedName("video_forum_info")
        public ForumInfo forumInfo;

        @SerializedName("interactive_data")
        public InteractiveData interactiveData;

        @SerializedName("banner_type")
        public int bannerType;

        @SerializedName("album_list")
        public List<TabActivityInfo> albumList;

        @SerializedName("duet_info")
        public DuetInfo duetInfo;

        @SerializedName("from_type")
        public int fromType;

        @SerializedName("video_cell_style")
        public int videoCellStyle;

        @SerializedName("video_source_from")
        public int videoSourceFrom;

        @SerializedName("video_source_info")
        public VideoSourceInfo videoSourceInfo;

        @SerializedName("is_ad")
        public int isAdVideo;

        @SerializedName("forum")
        public Forum mForum;

        @SerializedName("control_meta")
        public ControlMeta mControlMeta;

        @SerializedName("in_feed_action")
        public int inFeedAction;

        @SerializedName("visual_search_enable")
        public int visionSearchEnable;

        @SerializedName("ocr_location")
        public String ocrLocation;

        @SerializedName("local_channel_position")
        public String local_channel_position;

        @SerializedName("local_channel_distance")
        public String local_channel_distance;

        @SerializedName("douhuo_download_info")
        public Diversion.AppDownloadInfo douhuoDownloadInfo;

        @SerializedName("topbar_ui_style")
        public int topBarUiStyle;

        @SerializedName("publish_time")
        public long publishTime;

        @SerializedName("bury_style_show")
        public int buryStyleShow;

        @SerializedName("biz_id")
        public int bizId;

        @SerializedName("video_story_back_ground")
        public String videoStoryBackground;

        @SerializedName("more_action_item_list")
        public List<MoreActionItem> moreActionItemList;

        @SerializedName("bottom_bar")
        public BottomBarInfo bottomBarInfo;

        @SerializedName("solberia")
        public SmallVideoSolbeRiaInfo solbeRiaInfo;

        @SerializedName("solberia_rank")
        public int solberiaRank;

        @SerializedName("channel_req_from")
        public String channelReqFrom;

        @SerializedName("comment_card_info")
        public CommentCardInfo commentCardInfo;

        @SerializedName("aweme_hot_spot")
        public AwemeHotSpot awemeHotSpot;

        @SerializedName("local_video_info")
        public LocalVideoInfoForFlutter localVideoInfo;

        /**
         * Returns 0 when the extra block is missing, otherwise whatever dub_type decoded to inside
         * Extra.
         */
        public int dubType() {
            if (extra != null) {
                return extra.dubType;
            }
            return 0;
        }

        /**
         * Prefers the deversion inside extra and falls back to the top-level deversion field only
         * when extra is null or has none. For example, an extra without deversion plus a top-level
         * deversion returns the top-level one.
         */
        public Deversion getDeversion() {
            Deversion deversion = null;
            if (extra != null) {
                deversion = extra.deversion;
            }
            if (deversion == null) {
                deversion = this.deversion;
            }
            return deversion;
        }

        public Diversion getDiversion() {
            return diversion;
        }

        public IShortVideoAd raw_ad_data;

        @Override
        public int describeContents() {
            return 0;
        }

        public UGCVideo() {
        }

        /**
         * The write order here is the parcel format: UGCVideo(Parcel) must read the same fields in
         * exactly the same order and with the same types, so any field added to one must be added
         * at the same point in the other. writeParcelable and writeTypedList both encode null, so
         * null members round-trip as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.group_source);
            dest.writeLong(this.item_id);
            dest.writeLong(this.group_id);
            dest.writeString(this.title);
            dest.writeLong(this.create_time);
            dest.writeParcelable(this.music, flags);
            dest.writeParcelable(this.video, flags);
            // localVideoInfo is written right after video, not at its declaration position near
            // the end, and the constructor reads it at the same point.
            dest.writeParcelable(this.localVideoInfo, flags);
            dest.writeParcelable(this.eventInfoModelForFlutter, flags);
            dest.writeParcelable(this.share, flags);
            dest.writeParcelable(this.shareInfo, flags);
            dest.writeParcelable(this.user, flags);
            dest.writeParcelable(this.action, flags);
            dest.writeTypedList(this.thumb_image_list);
            dest.writeTypedList(this.smartImageList);
            dest.writeTypedList(this.large_image_list);
            dest.writeTypedList(this.animated_image_list);
            dest.writeTypedList(this.animatedCoverImageList);
            dest.writeTypedList(this.first_frame_image_list);
            dest.writeParcelable(this.status, flags);
            dest.writeParcelable(this.publish_reason, flags);
            dest.writeString(this.app_schema);
            dest.writeString(this.detail_schema);
            dest.writeString(this.recommand_reason);
            dest.writeString(this.label);
            dest.writeInt(this.labelStyle);
            dest.writeString(this.distance);
            dest.writeString(this.label_for_list);
            dest.writeString(this.album_label);
            dest.writeString(this.interact_label);
            dest.writeString(this.title_rich_span);
            // The Extra block is written as a nested Parcelable through its own writeToParcel.
            dest.writeParcelable(this.extra, flags);
            dest.writeParcelable(this.party, flags);
            dest.writeParcelable(this.challengeInfo, flags);
            dest.writeParcelable(this.checkChallenge, flags);
            dest.writeParcelable(this.app_download, flags);
            dest.writeInt(this.preload_web);
            dest.writeParcelable(this.deversion, flags);
            dest.writeParcelable(this.diversion, flags);
            dest.writeString(this.intimacyLabel);
            dest.writeParcelable(this.effect, flags);
            dest.writeParcelable(this.shootInfo, flags);
            dest.writeParcelable(this.forumInfo, flags);
            dest.writeParcelable(this.interactiveData, flags);
            dest.writeInt(this.bannerType);
            dest.writeTypedList(this.albumList);
            dest.writeParcelable(this.duetInfo, flags);
            dest.writeInt(this.fromType);
            dest.writeInt(this.videoCellStyle);
            dest.writeInt(this.videoSourceFrom);
            dest.writeParcelable(this.videoSourceInfo, flags);
            dest.writeInt(this.isAdVideo);
            dest.writeInt(this.animatedCoverLooping);
            dest.writeParcelable(this.mForum, flags);
            dest.writeParcelable(this.mControlMeta, flags);
            dest.writeInt(this.inFeedAction);
            dest.writeInt(this.visionSearchEnable);
            dest.writeString(this.ocrLocation);
            dest.writeParcelable(this.douhuoDownloadInfo, flags);
            dest.writeInt(this.topBarUiStyle);
            // From here on the fields are written without the this. prefix, but they are still
            // instance fields and their order still matters.
            dest.writeLong(publishTime);
            dest.writeInt(buryStyleShow);
            dest.writeInt(bizId);
            dest.writeString(videoStoryBackground);
            dest.writeTypedList(moreActionItemList);
            dest.writeParcelable(bottomBarInfo, flags);
            dest.writeParcelable(solbeRiaInfo, flags);
            dest.writeInt(solberiaRank);
            dest.writeString(channelReqFrom);
            dest.writeParcelable(commentCardInfo, flags);
        }

        /**
         * Field initializers run before this body, so fields not present in the parcel keep their
         * declared defaults: the three comment fields are -1 and hasShow is false.
         * local_channel_position, local_channel_distance, awemeHotSpot and raw_ad_data stay null.
         */
        public UGCVideo(Parcel in) {
            this.group_source = in.readInt();
            this.item_id = in.readLong();
            this.group_id = in.readLong();
            this.title = in.readString();
            this.create_time = in.readLong();
            this.music = in.readParcelable(Music.class.getClassLoader());
            this.video = in.readParcelable(Video.class.getClassLoader());
            this.localVideoInfo = in.readParcelable(LocalVideoInfoForFlutter.class.getClassLoader());
            this.eventInfoModelForFlutter = in.readParcelable(ShortVideoEventInfoModelForFlutter.class.getClassLoader());
            this.share = in.readParcelable(Share.class.getClassLoader());
            this.shareInfo = in.readParcelable(ShareInfo.class.getClassLoader());
            this.user = in.readParcelable(User.class.getClassLoader());
            this.action = in.readParcelable(ActionData.class.getClassLoader());
            // createTypedArrayList returns null when a null list was written, so a missing image
            // list stays null instead of becoming empty.
            this.thumb_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            this.smartImageList = in.createTypedArrayList(ImageUrl.CREATOR);
            this.large_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            this.animated_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            this.animatedCoverImageList = in.createTypedArrayList(ImageUrl.CREATOR);
            this.first_frame_image_list = in.createTypedArrayList(ImageUrl.CREATOR);
            this.status = in.readParcelable(Status.class.getClassLoader());
            this.publish_reason = in.readParcelable(Reason.class.getClassLoader());
            this.app_schema = in.readString();
            this.detail_schema = in.readString();
            this.recommand_reason = in.readString();
            this.label = in.readString();
            this.labelStyle = in.readInt();
            this.distance = in.readString();
            this.label_for_list = in.readString();
            this.album_label = in.readString();
            this.interact_label = in.readString();
            this.title_rich_span = in.readString();
            this.extra = in.readParcelable(TiktokParty.class.getClassLoader());
            this.party = in.readParcelable(TiktokParty.class.getClassLoader());
            this.challengeInfo = in.readParcelable(ChallengeInfo.class.getClassLoader());
            this.checkChallenge = in.readParcelable(CheckChallenge.class.getClassLoader());
            this.app_download = in.readParcelable(AppDownload.class.getClassLoader());
            this.preload_web = in.readInt();
            this.deversion = in.readParcelable(Deversion.class.getClassLoader());
            this.diversion = in.readParcelable(Diversion.class.getClassLoader());
            this.intimacyLabel = in.readString();
            this.effect = in.readParcelable(TiktokEffect.class.getClassLoader());
            this.shootInfo = in.readParcelable(TiktokShootInfo.class.getClassLoader());
            this.forumInfo = in.readParcelable(ForumInfo.class.getClassLoader());
            this.interactiveData = in.readParcelable(InteractiveData.class.getClassLoader());
            this.bannerType = in.readInt();
            this.albumList = in.createTypedArrayList(TabActivityInfo.CREATOR);
            this.duetInfo = in.readParcelable(DuetInfo.class.getClassLoader());
            this.fromType = in.readInt();
            this.videoCellStyle = in.readInt();
            this.videoSourceFrom = in.readInt();
            this.videoSourceInfo = in.readParcelable(VideoSourceInfo.class.getClassLoader());
            this.isAdVideo = in.readInt();
            this.animatedCoverLooping = in.readInt();
            this.mForum = in.readParcelable(Forum.class.getClassLoader());
            this.mControlMeta = in.readParcelable(ControlMeta.class.getClassLoader());
            this.inFeedAction = in.readInt();
            this.visionSearchEnable = in.readInt();
            this.ocrLocation = in.readString();
            this.douhuoDownloadInfo = in.readParcelable(Diversion.AppDownloadInfo.class.getClassLoader());
            this.topBarUiStyle = in.readInt();
            this.publishTime = in.readLong();
            this.buryStyleShow = in.readInt();
            this.bizId = in.readInt();
            this.videoStoryBackground = in.readString();
            this.moreActionItemList = in.createTypedArrayList(MoreActionItem.CREATOR);
            this.bottomBarInfo = in.readParcelable(BottomBarInfo.class.getClassLoader());
            this.solbeRiaInfo = in.readParcelable(SmallVideoSolbeRiaInfo.class.getClassLoader());
            this.solberiaRank = in.readInt();
            this.channelReqFrom = in.readString();
            this.commentCardInfo = in.readParcelable(CommentCardInfo.class.getClassLoader());
        }

        /**
         * Used by readParcelable and createTypedArrayList when a UGCVideo is nested inside other
         * parcelled data.
         */
        public static final Creator<UGCVideo> CREATOR = new Creator<UGCVideo>() {
            @Override
            public UGCVideo createFromParcel(Parcel source) {
                return new UGCVideo(source);
            }

            @Override
            public UGCVideo[] newArray(int size) {
                return new UGCVideo[size];
            }
        };
    }

    @JsonType
    public static class Extra implements SerializableCompat, Parcelable {
        //引导关注icon
        @SerializedName("follow_icon")
        public String follow_icon;
        @SerializedName("follow_text")
        public String follow_text;
        @SerializedName("panel_datas")
        public List<PanelData> panelDatas;
        @SerializedName("search_tag")
        public SearchTagData searchTag;
        @SerializedName("play_url_expire")
        public long playUrlExpire;        //播放url url过期时间
        @JsonAdapter(Json2StringAdapter.class)
        @SerializedName("statistics_extra")
        public String statisticsExtra;

        @SerializedName("mv_info")
        public MvInfo mvInfo;

        /**
         * dubType() on UGCVideo reads this value and returns 0 when the whole Extra block is
         * absent.
         */
        @SerializedName("dub_type")
        public int dubType;

        /**
         * Takes precedence over UGCVideo's own deversion in getDeversion.
         */
        @SerializedName("deversion")
        public Deversion deversion;

        public Extra() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here differs from the field declaration order; the Parcel constructor
         * follows this write order, and the two must stay aligned when fields change.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.follow_icon);
            dest.writeString(this.follow_text);
            dest.writeParcelable(this.deversion, flags);
            dest.writeTypedList(this.panelDatas);
            dest.writeInt(this.dubType);
            dest.writeParcelable(this.searchTag, flags);
            dest.writeString(this.statisticsExtra);
            dest.writeParcelable(this.mvInfo, flags);
            dest.writeLong(this.playUrlExpire);
        }

        /**
         * Reads fields in the same order writeToParcel writes them; deversion comes third, not
         * last as in the declarations.
         */
        public Extra(Parcel in) {
            this.follow_icon = in.readString();
            this.follow_text = in.readString();
            this.deversion = in.readParcelable(Deversion.class.getClassLoader());
            this.panelDatas = in.createTypedArrayList(PanelData.CREATOR);
            this.dubType = in.readInt();
            this.searchTag = in.readParcelable(SearchTagData.class.getClassLoader());
            this.statisticsExtra = in.readString();
            this.mvInfo = in.readParcelable(MvInfo.class.getClassLoader());
            this.playUrlExpire = in.readLong();
        }

        /**
         * Used when an Extra is read back with readParcelable inside UGCVideo.
         */
        public static final Creator<Extra> CREATOR = new Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel source) {
                return new Extra(source);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };
    }

    /**
     * Gson adapter attached to UGCVideo.extra: the JSON value is read as a string and its contents
     * are decoded a second time as an Extra. For example "extra":"{\"dub_type\":1}" yields an
     * Extra whose dubType is 1. Gson's nextString throws if the value is a JSON object rather than
     * a string, so extra must be sent in string form on this path.
     */
    public static class StringToExtraJsonAdapter extends TypeAdapter<Extra> {
        /**
         * Same decoding as read, but for android.util.JsonReader and using the nortemex converter.
         */
        public Extra readExtra(JsonReader reader) throws IOException {
            // A JSON null has to be consumed with nextNull so the reader moves past it before
            // returning null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            return JsonConverter.parseJson(reader.nextString(), Extra.class);
        }

        @Override
        public void write(JsonWriter out, Extra value) throws IOException {
            if (value == null) {
                out.nullValue();
            }
            out.value(JSONConverter.toJson(value));
        }

        @Override
        public Extra read(com.google.gson.stream.JsonReader reader) throws IOException {
            // As in readExtra, a null token is consumed before returning null so the Gson reader
            // stays positioned on the next value.
            if (reader.peek() == com.google.gson.stream.JsonToken.NULL) {
                reader.nextNull();
                return null;
            }
            // Uses JSONConverter here, while readExtra uses the nortemex converter for
            // android.util.JsonReader input.
            return JSONConverter.fromJson(reader.nextString(), Extra.class);
        }
    }

    /**
     * Starts false and changes only through setCardLoadMoreFlag; it has no JSON key mapping.
     */
    private boolean isFromCardLoadMore = false;

    public boolean isFromCardLoadMore() {
        return isFromCardLoadMore;
    }

    public void setCardLoadMoreFlag(boolean isFromCardLoadMore) {
        this.isFromCardLoadMore = isFromCardLoadMore;
    }

    /**
     * Picks the view type from cellLayoutStyle, which code must set because JSON never fills it.
     * For example, 30 gives VIEW_TYPE_CARD_STYLE, while 0 or any other value gives
     * VIEW_TYPE_DEFAULT.
     */
    public int originViewType() {
        // layout style 30 is shown with the card view type
        if (cellLayoutStyle == 30) {
            return PullReporter.VIEW_TYPE_CARD_STYLE;
        } else {
            return PullReporter.VIEW_TYPE_DEFAULT;
        }
    }

    public void setCategoryName(String category) {
        this.mCategoryForCard = category;
    }

    public void setCardLogPb(JSONObject cardLogPb) {
        this.mCardLogPb = cardLogPb;
    }

    public void setVideoCardId(long cardId) {
        this.mVideoCardId = cardId;
    }

    public void setImpressionItem(ImpressionItem item) {
        this.mImpressionItem = item;
    }

    @JsonType
    public static class LocalVideoInfoForFlutter implements Parcelable {

        @SerializedName("video_path")
        public String videoPath;

        @SerializedName("width")
        public int width;

        @SerializedName("height")
        public int height;

        /**
         * Stores the given values as they are, with no checks on the path or on the width and
         * height.
         */
        public LocalVideoInfoForFlutter(String videoPath, int width, int height) {
            this.videoPath = videoPath;
            this.width = width;
            this.height = height;
        }

        /**
         * Reads videoPath, width and height in the order writeToParcel writes them.
         */
        public LocalVideoInfoForFlutter(Parcel in) {
            videoPath = in.readString();
            width = in.readInt();
            height = in.readInt();
        }

        /**
         * Leaves videoPath null and both dimensions 0 until they are assigned or filled from JSON
         * by the video_path, width and height keys.
         */
        public LocalVideoInfoForFlutter() { }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.videoPath);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        /**
         * Used by readParcelable in UGCVideo(Parcel) to rebuild localVideoInfo.
         */
        public static final Creator<LocalVideoInfoForFlutter> CREATOR = new Creator<LocalVideoInfoForFlutter>() {
            @Override
            public LocalVideoInfoForFlutter createFromParcel(Parcel in) {
                return new LocalVideoInfoForFlutter(in);
            }

            @Override
            public LocalVideoInfoForFlutter[] newArray(int size) {
                return new LocalVideoInfoForFlutter[size];
            }
        };
    }
}
