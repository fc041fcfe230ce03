/*
 * Model for one audio item, annotated for Gson and also filled by hand from a JSONObject in the
 * constructor. The two routes disagree. The JSON constructor reads only a subset of the fields and
 * uses its own defaults: payStatus becomes 1 when book_pay_status is missing, while the field
 * initialiser gives -1. isEncrypt and getCoverImage derive their answers from the stored fields.
 */
package com.bytedance.article.common.model.detail;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONObject;

/**
 * do not obfuscate!
 */
public class AudioInfo implements SerializableCompat
{

    /**
     * TYPE_AUTH is the only type value that isEncrypt checks.
     */
    public static final int TYPE_AUTH = 1;

    public static final int AUDIO_TYPE_WTT = 5;
    public static final int AUDIO_TYPE_WENDA_QUESTION = 9;
    public static final int AUDIO_TYPE_WENDA_ANSWER = 10;
    public static final int TYPE_NOMAL = 0;
    @SerializedName("album_id")
    public long mAlbumId;
    @SerializedName("index")
    public int mIndex;

    @SerializedName("group_id")
    public long mGroupId;
    @SerializedName("audio_watch_count")
    public int mWatchCount;
    @SerializedName("cover_image")
    public ImageInfo mCoverImage;
    @SerializedName("audio_duration")
    public int mAudioDuration;
    @SerializedName("vid")
    public String mAudioVid;
    @SerializedName("pre_gid")
    public long mPreGroupId;
    @SerializedName("next_gid")
    public long mNextGroupId;
    @SerializedName("create_time")
    public long mCreateTime;
    @SerializedName("publish_time")
    public long mPublishTime;
    @SerializedName("title")
    public String mTitle;
    @SerializedName("is_real_time")
    public boolean isRealTime;
    /**
     * Defaults to TYPE_NOMAL (0). The JSON constructor never sets type, so an object built that
     * way reports not encrypted unless type is assigned later.
     */
    @SerializedName("type")
    public int type = TYPE_NOMAL;
    @SerializedName("free_duration")
    public int mFreeDuration;
    /**
     * -1 is the initialiser default, used by the no-argument constructor. The JSON constructor
     * overrides it with 1 when the key is absent.
     */
    @SerializedName("book_pay_status")
    public int payStatus = -1;
    @SerializedName("group_source")
    public String groupSource;

    @SerializedName("thumb_uri_for_player")
    public String mThumbUriForPlayer;
    @SerializedName("log_pb")
    public String logPb;
    public String mTitlePrefix;
    @SerializedName("backup_url")
    public String mBackupUrl;

    @SerializedName("main_url")
    public String mMainUrl;
    @SerializedName("related_webview_string")
    public String mRelatedWebviewString;
    @SerializedName("token")
    public String mToken;
    @SerializedName("play_token")
    public String pToken;

    @SerializedName("play_auth_token")
    public String authToken;

    @SerializedName("author_name")
    public String authorName;

    @SerializedName("original_detail_url")
    public String originalDetailUrl;

    @SerializedName("pre_next_gray")
    public boolean mPreNextGray;
    @SerializedName("request_time")
    public long requestTime;
    /**
     * Starts as an empty string rather than null, so callers can use it without a null check.
     */
    public String audioVidIndex = "";

    @SerializedName("audio_source")
    public int audioSource;

    public boolean isVideoSwitchAudio;

    /**
     * 获取封面图
     * @return 封面图
     */
    public Image getCoverImage()
    {
        // Returns null when there is no cover info; a non-null mCoverImage can still hold a null
        // mImage.
        if (null != mCoverImage){
            return mCoverImage.mImage;
        }
        return null;
    }

    /**
     * 是否加密
     * @return true 是， false 否
     */
    public boolean isEncrypt()
    {
        return type == TYPE_AUTH;
    }

    /**
     *
     *  如何当做一个Log单元,自定义一个toString方法,用于内嵌在log中
     */
    @Override
    public String toString()
    {
        // A null title prints as the text null; the group id is formatted as a decimal long.
        return String.format("AudioInfo(gid=%d, title=%s)", mGroupId, mTitle);
    }

    @SerializedName("url_expire")
    public int mUrlExpire;
    @SerializedName("token_expire")
    public int mTokenExpire;

    /**
     * A null obj leaves every field at its initialiser value (type 0, payStatus -1, audioVidIndex
     * empty). The org.json opt methods give 0 or an empty string for missing keys, never null
     * strings. Fields such as isRealTime, mFreeDuration, groupSource, logPb, the URLs, mToken,
     * authorName, requestTime and type are not read here.
     */
    public AudioInfo(JSONObject obj)
    {
        if (null != obj)
        {
            mAlbumId = obj.optLong("album_id");
            mIndex = obj.optInt("index");
            mGroupId = obj.optLong("group_id");
            mWatchCount = obj.optInt("audio_watch_count");
            mCoverImage = ImageInfo.fromJson(obj.optJSONObject("cover_image"), true);
            mAudioDuration = obj.optInt("audio_duration");
            mAudioVid = obj.optString("vid");
            mPreGroupId = obj.optLong("pre_gid");
            mNextGroupId = obj.optLong("next_gid");
            mCreateTime = obj.optLong("create_time");
            mPublishTime = obj.optLong("publish_time");
            mTitle = obj.optString("title");
            mThumbUriForPlayer = obj.optString("thumb_uri_for_player");
            pToken = obj.optString("play_token");
            authToken = obj.optString("play_auth_token");
            // If book_pay_status is missing, the status defaults to 1, not to the -1 initialiser.
            payStatus = obj.optInt("book_pay_status", 1);
            audioSource = obj.optInt("audio_source", 0);
            mUrlExpire = obj.optInt("url_expire");
            mTokenExpire = obj.optInt("token_expire");
        }
    }

    /**
     * Gson uses a no-argument constructor when one exists, so field initialisers such as payStatus
     * = -1 apply to Gson-built objects.
     */
    public AudioInfo(){}

    public static final int AUDIO_TYPE_NOVEL = 14;
    public static final int AUDIO_TYPE_LEARN = 30;
    public static final int AUDIO_TYPE_COLUMN = 27;
}
