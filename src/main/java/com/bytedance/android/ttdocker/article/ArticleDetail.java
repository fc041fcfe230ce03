/*
 * Turns an article detail JSON response into typed fields, and keeps a compact copy of selected
 * parts as stored JSON strings on the inherited entity. extractExtra reads the server object and
 * fills the media, picture, novel, pay, title image and album fields. It then calls
 * updateExtraData, which rebuilds the extra JSON through setExtraJson. When a record is loaded
 * back, parseExtraData, parseSerialData and parseTitleImageData rebuild the same fields from
 * getExtraJson, getSerialDataJson and getTitleImageJson. Fields marked @Ignore are skipped by
 * Room, so they are rebuilt from those JSON strings after a reload; the nested TitleImage,
 * SerialData and PayStatus classes parse their own sub-objects.
 */
package com.bytedance.android.ttdocker.article;

import android.text.TextUtils;

import androidx.room.Ignore;

import com.bytedance.article.common.model.detail.AlbumInfo;
import com.bytedance.article.common.model.detail.PictureDetailItem;
import com.bytedance.article.common.model.detail.PraiseData;
import com.bytedance.common.utility.Logger;
import com.bytedance.serilization.JSONConverter;
import com.ss.android.account.model.UserInfoModel;
import com.ss.android.common.AbsApiThread;
import com.ss.android.image.model.ImageInfo;

import app.community.util.FeedUtilsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页数据
 */
public class ArticleDetail extends ArticleDetailEntity {

    public static final String TAG = "ArticleDetail";

    private static final String KEY_WENDA_EXTRA = "wenda_extra";
    private static final String KEY_ORIGIN_IMAGE_LIST = "origin_image_list";
    private static final String KEY_AVATAR_URL = "avatar_url";
    public static final String KEY_MEDIA = "media";
    private static final String KEY_MEDIA_DATA = "media";
    private static final String KEY_WENDA_ETAG = "wenda_etag";
    private static final String KEY_VIDEO_SOURCE = "video_source";
    private static final String KEY_IS_WENDA = "is_wenda";
    private static final String KEY_IS_ORIGINAL = "is_original";
    private static final String KEY_VIDEO_COUNT = "video_count";
    private static final String KEY_MEDIA_INFO = "media_info";
    private static final String KEY_AUDIO_ID = "audio_id";
    private static final String KEY_H5_EXTRA = "h5_extra";
    public static final String KEY_PICTURE_LIST_ITEM = "picture_list_item";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_TITLE_IMAGE = "title_image";
    private static final String KEY_MEDIA_USER_ID = "media_user_id";
    /**
     * The stored and response keys differ from the field names: show_portrait_article feeds
     * portraitDetail and video_proportion_article feeds aspectRatioDetail.
     */
    private static final String KEY_PORTRAIT_DETAIL = "show_portrait_article";
    private static final String KEY_ASPECT_RATIO_DETAIL = "video_proportion_article";

    /**
     * 头图
     */
    @Ignore
    public TitleImage mTitleImage;
    /**
     * 合集信息
     */
    @Ignore
    public AlbumInfo mAlbumInfo;

    /**
     * Raw text of the last non-empty gallery array; updateExtraData stores it under
     * picture_list_item so parseExtraData can rebuild mPictureDetailItemList from it.
     */
    @Ignore
    public String mPictureItemListJsonStr = "";
    /**
     * Stays null until a non-empty gallery is parsed, and then holds only items that passed
     * isValid.
     */
    @Ignore
    public List<PictureDetailItem> mPictureDetailItemList;
    /*小说*/
    @Ignore
    public SerialData mSerialData;
    @Ignore
    public boolean mDeleted;
    /**
     * 外链原文链接
     */
    public String mKnowMoreUrl = "";
    public String authUrl;
    @Ignore
    public List<ImageInfo> mImageDetailList;
    @Ignore
    public List<ImageInfo> mWebPImageDetailList;
    @Ignore
    public List<ImageInfo> mThumbList;
    @Ignore
    public List<ImageInfo> mWebpThumbList;
    /**
     * Any non-null value makes isPurchaseContent return true.
     */
    @Ignore
    public PayStatus mPayStatus;
    @Ignore
    public boolean mIsOriginal;
    @Ignore
    public int videoCount;
    @Ignore
    public String mMediaInfo;
    @Ignore
    public String mUserInfo;
    @Ignore
    public PraiseData praise_data;
    @Ignore
    public boolean can_be_praised;
    /**
     * The default "0" is replaced when parseH5ExtraMedia finds a parsable user_auth_info string,
     * and becomes "" if that string lacks auth_type.
     */
    @Ignore
    public String authType = "0";
    @Ignore
    public String authInfo = "";
    /**
     * Text of the response h5_extra object after the pgc_custom_menu under media has been aligned
     * with media_info.
     */
    @Ignore
    public String mH5Extra;
    /**
     * Holds wenda_extra with wd_version forced to "16", or the raw stored text if that text is not
     * valid JSON.
     */
    @Ignore
    public String mWendaExtra;
    @Ignore
    public Object mWendaExtraObj;
    /**
     * mLoadCount, mUseSoftTimeout and mHasLoadInfo are set together only by setLoadInfo.
     */
    @Ignore
    public int mLoadCount;
    @Ignore
    public boolean mUseSoftTimeout;
    @Ignore
    public boolean mHasLoadInfo;
    @Ignore
    public String videoSource;
    @Ignore
    public long responseLength;
    @Ignore
    public String mAudioItemId;
    @Ignore
    public long mMediaId;
    @Ignore
    public String mPgcName;
    @Ignore
    public boolean mIsUserVerified;
    @Ignore
    public List<ImageInfo> originImageList;
    @Ignore
    public String mPgcUserAvatar;
    /**
     * Comes from media_user_id, falling back to user_info.user_id when that value is missing or
     * not positive.
     */
    @Ignore
    public long mMediaUserId = 0;
    @Ignore
    private boolean isPurchaseContent;
    @Ignore
    public boolean portraitDetail;
    /**
     * -1 means unset; updateExtraData writes the ratio only when it is above zero.
     */
    @Ignore
    public float aspectRatioDetail = -1F;

    @Ignore
    public ArticleRequestInfo requestInfo;
    @Ignore
    public int articleType;
    @Ignore
    public Article article;

    /**
     * Copies the author fields filled by extractMediaData, parseH5ExtraMedia or
     * setMediaInfoByArticle, so the result reflects whichever of those ran last; fields never set
     * pass through as null or their defaults.
     */
    public UserInfoModel convertUserInfoModel() {
        UserInfoModel model = new UserInfoModel();
        model.setAvatarUrl(mPgcUserAvatar);
        model.setVerifiedViewVisible(mIsUserVerified);
        model.setUserAuthType(authType);
        model.setVerifiedInfo(authInfo);
        model.setName(mPgcName);
        return model;
    }

    /**
     * Returns null when no book_info was parsed.
     */
    public String getAlbumTitle() {
        if (mAlbumInfo != null) {
            return mAlbumInfo.mBookName;
        }
        return null;
    }

    /**
     * Rebuilds the extra JSON from the current fields. video_count and media_user_id are always
     * written, even as 0, while the other keys appear only when non-empty, positive, true or
     * non-null. If a put throws, the keys added before it are still stored, because setExtraJson
     * runs after the catch.
     */
    private void updateExtraData() {
        JSONObject extraObj = new JSONObject();
        try {
            if (!FeedUtilsKt.isEmptyString(mPictureItemListJsonStr)) {
                extraObj.put(KEY_PICTURE_LIST_ITEM, mPictureItemListJsonStr);
            }
            if (!FeedUtilsKt.isEmptyString(mH5Extra)) {
                extraObj.put(KEY_H5_EXTRA, mH5Extra);
            }
            extraObj.put(KEY_VIDEO_COUNT, videoCount);
            if (!FeedUtilsKt.isEmptyString(mMediaInfo)) {
                extraObj.put(KEY_MEDIA_INFO, mMediaInfo);
            }
            if (!FeedUtilsKt.isEmptyString(mUserInfo)) {
                extraObj.put(KEY_USER_INFO, mUserInfo);
            }
            if (!FeedUtilsKt.isEmptyString(mWendaExtra)) {
                extraObj.put(KEY_WENDA_EXTRA, mWendaExtra);
            }
            if (!TextUtils.isEmpty(videoSource)) {
                extraObj.put(KEY_VIDEO_SOURCE, videoSource);
            }

            // For example -1 (unset) is skipped and 0.5625 is written.
            if (aspectRatioDetail > 0.0F) {
                extraObj.put(KEY_ASPECT_RATIO_DETAIL, aspectRatioDetail);
            }
            // Only true is written; parseAspectInfo defaults to false, so a missing key reads back
            // the same.
            if (portraitDetail) {
                extraObj.put(KEY_PORTRAIT_DETAIL, portraitDetail);
            }
            extraObj.put(KEY_MEDIA_USER_ID, mMediaUserId);
            if (mAlbumInfo != null) {
                extraObj.put("book_info", mAlbumInfo.toString());
            }
            if (mPayStatus != null){
                // payJsonData is the original pay text, which PayStatus.extract(String) parses
                // again in parseExtraData.
                extraObj.put("pay_status", mPayStatus.payJsonData);
            }
            if (originImageList != null){
                extraObj.put(KEY_ORIGIN_IMAGE_LIST, ImageInfo.toJsonArray(originImageList));
            }
        } catch (JSONException e) {
            Logger.d(TAG, new StringBuilder().append("exception in appendExtraData : ").append(e.toString()).toString());
        }
        setExtraJson(extraObj.toString());
    }

    /**
     * Parses the detail response into fields. The steps depend on their order: the media_info
     * value is merged into h5_extra, and the h5 media then overrides the author fields set from
     * media_info.
     */
    public void extractExtra(JSONObject data) {
        /*
         * gallery 在 data.image_batch_info 存在时取自其中, 否则取自 data
         */
        JSONObject batchInfo = data.optJSONObject("image_batch_info");
        JSONArray gallery;
        if (batchInfo != null) {
            gallery = batchInfo.optJSONArray("gallery");
        } else {
            gallery = data.optJSONArray("gallery");
        }
        // A null or empty gallery leaves any earlier picture list and string untouched.
        extractPictureItemList(gallery);
        JSONObject jsonObject = data.optJSONObject(KEY_MEDIA_INFO);
        JSONObject userInfo = data.optJSONObject(KEY_USER_INFO);
        String pgcCustomMenu = null;
        // optString returns "" when media_info lacks pgc_custom_menu, so the h5 copy is later
        // removed and not replaced.
        if (jsonObject != null) {
            mMediaInfo = jsonObject.toString();
            extractMediaData(jsonObject);
            pgcCustomMenu = jsonObject.optString("pgc_custom_menu");
        }
        if (userInfo != null) {
            mUserInfo = userInfo.toString();
        }
        videoCount = data.optInt(KEY_VIDEO_COUNT);
        JSONObject h5ExtraObj = data.optJSONObject(KEY_H5_EXTRA);
        if (h5ExtraObj != null) {
            try {
                mIsOriginal = h5ExtraObj.optBoolean(KEY_IS_ORIGINAL);
                JSONObject mediaObj = h5ExtraObj.optJSONObject(KEY_MEDIA);
                if (mediaObj != null) {
                    // When media_info exists, its pgc_custom_menu replaces the h5 one. Media_info
                    // "X" with h5 "Y" gives "X"; media_info without the key removes "Y"; no
                    // media_info at all keeps "Y".
                    if (jsonObject != null) {
                        mediaObj.remove("pgc_custom_menu");
                    }
                    if (!FeedUtilsKt.isEmptyString(pgcCustomMenu)) {
                        mediaObj.put("pgc_custom_menu", pgcCustomMenu);
                    }
                    h5ExtraObj.put(KEY_MEDIA, mediaObj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mH5Extra = h5ExtraObj.toString();
            // Re-parsing the merged text hands parseH5ExtraMedia the h5 media object. It
            // overwrites mMediaId, mPgcName, mIsUserVerified and mPgcUserAvatar from
            // extractMediaData, writing 0 or "" where the h5 media lacks a key.
            if (!TextUtils.isEmpty(mH5Extra)) {
                try {
                    JSONObject mediaJson = new JSONObject(mH5Extra).optJSONObject(KEY_MEDIA);
                    parseH5ExtraMedia(mediaJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
        // Reads the praise fields again from the same h5 media; a null argument leaves them
        // unchanged.
        extractMedia(h5ExtraObj == null ? null : h5ExtraObj.optJSONObject(KEY_MEDIA));
        //小说数据
        JSONObject novelObj = data.optJSONObject("novel_data");
        // The novel object is kept both parsed and as text, so parseSerialData can rebuild
        // mSerialData after a reload.
        if (novelObj != null) {
            mSerialData = new SerialData();
            mSerialData.extract(novelObj);
            setSerialDataJson(novelObj.toString());
        }
        JSONObject payObj = data.optJSONObject("pay_status");
        if (payObj != null) {
            mPayStatus = PayStatus.extract(payObj);
        }

        JSONObject titleImageObj;
        // The title image and origin_image_list come together from image_batch_info only when it
        // has title_image. Otherwise both come from data, even if image_batch_info held the
        // gallery.
        if (batchInfo != null && batchInfo.has(KEY_TITLE_IMAGE)) {
            titleImageObj = batchInfo.optJSONObject(KEY_TITLE_IMAGE);
            extractOriginImageList(batchInfo);
        } else {
            titleImageObj = data.optJSONObject(KEY_TITLE_IMAGE);
            extractOriginImageList(data);
        }
        if (titleImageObj != null) {
            mTitleImage = TitleImage.extract(titleImageObj);
            setTitleImageJson(titleImageObj.toString());
        }
        // optString gives "" when wenda_extra is missing, so parseWendaExtra returns early and
        // mWendaExtra keeps its value.
        parseWendaExtra(data.optString(KEY_WENDA_EXTRA));
        parseAspectInfo(data);
        mMediaUserId = data.optLong(KEY_MEDIA_USER_ID);
        // For example, an absent media_user_id reads as 0, so user_info.user_id is used; if that
        // is also missing, the value stays 0.
        if (mMediaUserId <= 0 && userInfo != null) {
            mMediaUserId = userInfo.optLong("user_id");
        }
        if (h5ExtraObj != null){
            // A missing or empty know_more_url keeps the current mKnowMoreUrl.
            String knowMore = h5ExtraObj.optString("know_more_url");
            if (!FeedUtilsKt.isEmptyString(knowMore)){
                mKnowMoreUrl = knowMore;
            }
        }

        extractAlbumInfo(data.optString("book_info"));

        // This must run after every field above is set, so the stored JSON carries the album info.
        updateExtraData();
    }


    /**
     * Leaves originImageList as it was when the array is missing or parsing throws; errors are
     * only logged.
     */
    private void extractOriginImageList(JSONObject data){
        JSONArray originImageArray = data.optJSONArray(KEY_ORIGIN_IMAGE_LIST);
        if (null != originImageArray) {
            try {
                originImageList = ImageInfo.parseImageList(originImageArray, false);
            } catch (JSONException json_e) {
                Logger.w(TAG, "[getArticleDetail] " + KEY_ORIGIN_IMAGE_LIST + " , ignore json op error. ", json_e);
            } catch (Exception e) {
                Logger.e(TAG, "[getArticleDetail] " + KEY_ORIGIN_IMAGE_LIST, e);
            }
        }
    }
    /**
     * can_be_praised defaults to false when the key is absent.
     */
    public void extractMedia(JSONObject media) {
        if (media != null) {
            can_be_praised = AbsApiThread.optBoolean(media, "can_be_praised", false);
            praise_data = PraiseData.extract(media);
        }
    }

    /**
     * Each absent key writes 0, "" or false, replacing earlier values.
     */
    public void extractMediaData(JSONObject data) {
        if (data != null) {
            mMediaId = data.optLong("media_id");
            mPgcName = data.optString("name");
            mIsUserVerified = data.optBoolean("user_verified");
            mPgcUserAvatar = data.optString(KEY_AVATAR_URL);
        }
    }

    /**
     * Fills the author fields from a PgcUser instead of JSON; a null user changes nothing.
     */
    public void setMediaInfoByArticle(PgcUser user){
        if (user != null){
            mMediaId = user.id;
            mPgcName = user.name;
            mPgcUserAvatar = user.avatarUrl;
            mIsUserVerified = user.userVerified;
        }
    }

    private void parseAspectInfo(JSONObject data) {
        if (data != null) {
            // The null default lets updateExtraData skip video_source, via TextUtils.isEmpty, when
            // the key is missing.
            videoSource = data.optString(KEY_VIDEO_SOURCE, null);
            aspectRatioDetail = (float) data.optDouble(KEY_ASPECT_RATIO_DETAIL, -1.0D);
            portraitDetail = AbsApiThread.optBoolean(data, KEY_PORTRAIT_DETAIL, false);
        }
    }

    private void parseH5ExtraMedia(JSONObject media) {
        if (media != null) {
            mMediaId = media.optLong("media_id");
            // media_id takes priority; id is read only when media_id is absent or 0.
            if (mMediaId == 0){
                mMediaId = media.optLong("id");
            }
            mPgcName = media.optString("name");
            mIsUserVerified = media.optBoolean("user_verified");
            mPgcUserAvatar = media.optString(KEY_AVATAR_URL);
            can_be_praised = AbsApiThread.optBoolean(media, "can_be_praised", false);
            praise_data = PraiseData.extract(media);

            // user_auth_info is itself a JSON string inside the object; if it fails to parse,
            // authInfo and authType keep their earlier values.
            String userAuthInfo = media.optString("user_auth_info");
            if (!TextUtils.isEmpty(userAuthInfo)) {
                try {
                    JSONObject object = new JSONObject(userAuthInfo);
                    authInfo = object.optString("auth_info");
                    authType = object.optString("auth_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the object with wd_version set to "16", replacing any existing value. Empty input is
     * ignored, and invalid JSON leaves mWendaExtra unchanged.
     */
    private void parseWendaExtra(String extra) {
        if(FeedUtilsKt.isEmptyString(extra)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(extra);
            jsonObject.put("wd_version", "16");
            mWendaExtra = jsonObject.toString();
        } catch (JSONException e) { }
    }

    /**
     * A detail counts as valid only when its inherited content is non-empty.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getContent());
    }

    /**
     * Rebuilds mSerialData from the stored novel JSON; malformed text throws before a new
     * SerialData is made, so the old one stays.
     */
    public void parseSerialData() {
        if (!TextUtils.isEmpty(getSerialDataJson())) {
            try {
                JSONObject jsonData = new JSONObject(getSerialDataJson());
                mSerialData = new SerialData();
                mSerialData.extract(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Malformed title image text likewise leaves mTitleImage as it was.
     */
    public void parseTitleImageData() {
        if (!TextUtils.isEmpty(getTitleImageJson())) {
            try {
                JSONObject jsonData = new JSONObject(getTitleImageJson());
                mTitleImage = TitleImage.extract(jsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reverses updateExtraData after a reload; an empty extra JSON changes nothing. A
     * JSONException aborts the remaining steps but keeps the fields already set.
     */
    public void parseExtraData() {
        if (FeedUtilsKt.isEmptyString(getExtraJson())) {
            return;
        }
        try {
            JSONObject data = new JSONObject(getExtraJson());
            mPictureItemListJsonStr = data.optString(KEY_PICTURE_LIST_ITEM);
            extractPictureItemList(mPictureItemListJsonStr);
            mH5Extra = data.optString(KEY_H5_EXTRA);
            videoCount = data.optInt(KEY_VIDEO_COUNT);
            JSONObject h5ExtraObj = null;
            if (!FeedUtilsKt.isEmptyString(mH5Extra)) {
                h5ExtraObj = new JSONObject(mH5Extra);
                mIsOriginal = h5ExtraObj.optBoolean(KEY_IS_ORIGINAL);
            }
            JSONObject mediaInfo;
            mMediaInfo = data.optString(KEY_MEDIA_INFO);
            mUserInfo = data.optString(KEY_USER_INFO);
            mAudioItemId = data.optString(KEY_AUDIO_ID);
            // Author data prefers the stored media_info; only when that is empty is the media
            // object inside h5_extra used, and with neither, parseH5ExtraMedia does nothing.
            if (!FeedUtilsKt.isEmptyString(mMediaInfo)) {
                mediaInfo = new JSONObject(mMediaInfo);
            } else if (h5ExtraObj != null){
                mediaInfo = h5ExtraObj.optJSONObject(KEY_MEDIA);
            } else{
                mediaInfo = null;
            }
            parseH5ExtraMedia(mediaInfo);
            JSONObject userInfo = null;
            if (!FeedUtilsKt.isEmptyString(mUserInfo)) {
                userInfo = new JSONObject(mUserInfo);
            }
            // Fallback for when praise_data is still null after that call: it is read straight
            // from the h5 media object.
            if (praise_data == null) {
                if (h5ExtraObj != null) {
                    mediaInfo = h5ExtraObj.optJSONObject("media");
                    if (mediaInfo != null) {
                        can_be_praised = AbsApiThread.optBoolean(mediaInfo, "can_be_praised", false);
                        praise_data = PraiseData.extract(mediaInfo);
                    }
                }
            }
            // The raw stored value is assigned first, so it survives if parseWendaExtra cannot
            // parse it.
            mWendaExtra = data.optString(KEY_WENDA_EXTRA);
            parseWendaExtra(mWendaExtra);
            parseAspectInfo(data);
            mMediaUserId = data.optLong(KEY_MEDIA_USER_ID);
            if (mMediaUserId <= 0 && userInfo != null) {
                mMediaUserId = userInfo.optLong("user_id");
            }

            extractAlbumInfo(data.optString("book_info"));

            // pay_status was stored as raw text, so the String form of PayStatus.extract parses it
            // here.
            String payJson = data.optString("pay_status");
            if(!TextUtils.isEmpty(payJson)){
                mPayStatus = PayStatus.extract(payJson);
            }
            if (h5ExtraObj != null){
                String knowMore = h5ExtraObj.optString("know_more_url");
                if (!FeedUtilsKt.isEmptyString(knowMore)){
                    mKnowMoreUrl = knowMore;
                }
            }

            extractOriginImageList(data);
        } catch (JSONException e) {
            Logger.d(TAG, new StringBuilder().append("exception in parseExtraData : ").append(e.toString()).toString());
        }
    }

    /**
     * Assigns whatever JSONConverter returns; an empty string leaves mAlbumInfo as it was.
     */
    private void extractAlbumInfo(String data) {
        if (!TextUtils.isEmpty(data)) {
            AlbumInfo albumInfo = JSONConverter.fromJson(data, AlbumInfo.class);
            mAlbumInfo = albumInfo;
        }
    }

    /**
     * mHasLoadInfo records that the other two values were supplied.
     */
    public void setLoadInfo(boolean useSoftTimeout, int loadCount) {
        mHasLoadInfo = true;
        mUseSoftTimeout = useSoftTimeout;
        mLoadCount = loadCount;
    }

    public boolean shouldShowTitleImage() {
        return mTitleImage != null;
    }

    /**
     * A novel needs payment when serial data exists and its bookFreeStatus is non-zero.
     */
    public boolean isNeedPayNovel() {
        return this.mSerialData != null && !this.mSerialData.isFreeNovel();
    }

    /**
     * Replaces the picture list in place. Null or invalid items are skipped, and the first
     * exception stops the loop, keeping the items added so far. The stored string is always the
     * whole array: with three entries where the second is invalid, the list holds two and the
     * string all three.
     */
    private void extractPictureItemList(JSONArray pictureArray) {
        if (pictureArray == null || pictureArray.length() == 0) {
            return;
        }

        if (mPictureDetailItemList == null) {
            mPictureDetailItemList = new ArrayList<>();
        } else {
            mPictureDetailItemList.clear();
        }
        int jsonListSize = pictureArray.length();
        for (int i = 0; i < jsonListSize; ++i) {
            try {
                PictureDetailItem item = PictureDetailItem.fromJson(pictureArray.getJSONObject(i));
                if (item != null && item.isValid()) {
                    mPictureDetailItemList.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        mPictureItemListJsonStr = pictureArray.toString();
    }

    /**
     * Text that is empty or fails to parse leaves the list and the stored string unchanged.
     */
    public void extractPictureItemList(String pictureString) {
        if (FeedUtilsKt.isEmptyString(pictureString)) {
            return;
        }


        try {
            JSONArray pictureArray = new JSONArray(pictureString);
            extractPictureItemList(pictureArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isPictureContentValid() {
        return mPictureDetailItemList != null && mPictureDetailItemList.size() > 0;
    }

    /**
     * True when a pay status was parsed or the flag was set through setPurchaseContent.
     */
    public boolean isPurchaseContent() {
         return mPayStatus != null || isPurchaseContent;
    }

    /**
     * Returns the value just stored.
     */
    public boolean setPurchaseContent(boolean isPurchaseContent){
        this.isPurchaseContent = isPurchaseContent;
        return  this.isPurchaseContent;
    }


    /**
     * Title image links; both extract forms read the same four keys, returning null for unparsable
     * text or a null object.
     */
    public static class TitleImage {

        public String type;
        public String titleImageOpenUrl;
        public String titleImageUrl;
        public String titleImageNightUrl;

        public TitleImage() {

        }

        public static TitleImage extract(String str) {
            try {
                TitleImage image = new TitleImage();
                JSONObject data = new JSONObject(str);

                image.type = data.optString("type");
                image.titleImageOpenUrl = data.optString("title_image_open_url");
                image.titleImageUrl = data.optString("title_image_url");
                image.titleImageNightUrl = data.optString("title_image_night_url");

                return image;
            } catch (JSONException e) {
                return null;
            }
        }

        public static TitleImage extract(JSONObject data) {
            if (data != null) {
                TitleImage image = new TitleImage();
                image.type = data.optString("type");
                image.titleImageOpenUrl = data.optString("title_image_open_url");
                image.titleImageUrl = data.optString("title_image_url");
                image.titleImageNightUrl = data.optString("title_image_night_url");
                return image;
            }
            return null;
        }
    }

    public static class SerialData {
        public long bookId;
        public long preGroupId;
        public long preItemId;
        public long nextGroupId;
        public long nextItemId;
        public String preGroupSchema;
        public String nextGroupSchema;
        public String catalogSchema;
        public int serialCount;
        public int type;
        public int bookFreeStatus;

        public String prevDeepReaderSchemaUrl;
        public String nextDeepReaderSchemaUrl;

        /**
         * Ids are read with optString and parsed here, so both numeric and string JSON values
         * work. Empty or non-numeric text gives 0: "123" gives 123 and "abc" gives 0.
         */
        private static Long extractLong(String raw) {
            if (TextUtils.isEmpty(raw)) {
                return 0L;
            }
            try {
                return Long.parseLong(raw);
            } catch (Throwable e) {
                return 0L;
            }
        }

        /**
         * Example: bookId 42 gives "s_42".
         */
        public String getBookKey() {
            return new StringBuilder().append("s_").append(bookId).toString();
        }

        public void extract(JSONObject data) {
            if (data != null) {
                bookId = extractLong(data.optString("book_id"));
                preGroupId = extractLong(data.optString("pre_group_id"));
                preItemId = extractLong(data.optString("pre_item_id"));
                nextGroupId = extractLong(data.optString("next_group_id"));
                nextItemId = extractLong(data.optString("next_item_id"));
                preGroupSchema = data.optString("pre_group_url");
                nextGroupSchema = data.optString("next_group_url");
                catalogSchema = data.optString("url");
                serialCount = data.optInt("serial_count");
                type = data.optInt("type");
                bookFreeStatus = data.optInt("book_free_status");

                prevDeepReaderSchemaUrl = data.optString("pre_deep_reader_schema_url");
                nextDeepReaderSchemaUrl= data.optString("next_deep_reader_schema_url");
            }
        }

        /**
         * Only 0 counts as free; a missing book_free_status reads as 0 and so counts as free.
         */
        public boolean isFreeNovel(){
            return bookFreeStatus == 0;
        }
    }

    /**
     * status falls back to TYPE_UNKOWNTYPE (255) when missing, and payJsonData keeps the source
     * JSON text so updateExtraData can write it back.
     */
    public static class PayStatus {
        public static final int TYPE_PURCHASED = 1;
        public static final int TYPE_UNPURCHASE = 2;
        public static final int TYPE_LIMITED_FREE = 3;
        public static final int TYPE_UNKOWNTYPE = 255;
        public int status;
        public String msg;
        public String payJsonData;

        /**
         * Returns null when the text is not valid JSON.
         */
        public static PayStatus extract(String str) {
            try {
                PayStatus ret = new PayStatus();
                JSONObject data = new JSONObject(str);

                ret.status = data.optInt("status", TYPE_UNKOWNTYPE);
                ret.msg = data.optString("msg");
                ret.payJsonData = str;

                return ret;
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * 生成 status 为 -1 的 payStatus JSON
         */
        public static String toFakePayStatus(){

            try {
                JSONObject data = new JSONObject();
                // -1 matches none of the TYPE_ constants, and differs from the 255 that extract
                // uses for a missing status.
                data.put("status", -1);
                return data.toString();
            } catch (JSONException e) {
                return null;
            }
        }

        /**
         * Returns null for a null object; here payJsonData is the object re-serialized rather than
         * the original text.
         */
        public static PayStatus extract(JSONObject data) {
            if (data != null) {
                PayStatus ret = new PayStatus();
                ret.status = data.optInt("status", TYPE_UNKOWNTYPE);
                ret.msg = data.optString("msg");
                ret.payJsonData = data.toString();
                return ret;
            }
            return null;
        }
    }

}
