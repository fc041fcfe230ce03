/*
 * Describes one video upload: the original, compressed and separated audio/video paths, cover,
 * text and mention data, and the server replies from each upload step. Progress has two parts.
 * setProgress records real progress and picks a target ceiling. Each refreshAutoProgress call
 * moves the shown value part of the way toward that target, unless the device is on mobile data
 * with the Wi-Fi check on. Status goes through a synchronized setter that refuses to move from 6
 * to 3. isValid checks that the files the upload would read exist and are non-empty.
 */
package com.ss.android.videoupload.entity;

import android.text.TextUtils;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.ss.android.image.Image;
import com.android.community.supreme.common.infrastruct.ttnet.entity.ImageUploadDataEntity;
import com.ss.android.videoupload.VideoUploadManager;

import app.util2.StringLogUtils;

import java.io.File;

import org.json.JSONObject;

public class MediaVideoEntity implements IMediaEntity, SerializableCompat {

    public static final int TYPE_CAMERA_NORMAL_VIDEO = 1;
    public static final int TYPE_LOCAL_NORMAL_VIDEO = 2;

    public static final int TYPE_CAMERA_SHORT_VIDEO = 5;
    public static final int TYPE_LOCAL_SHORT_VIDEO = 6;

    public static final int TYPE_LOCAL_NORMAL_CLIP_SHORT_VIDEO = 7;
    public static final int TYPE_MICRO_GAME_SHORT_VIDEO = 8;

    public static final int TYPE_CAMERA_TMA_SHORT_VIDEO = 15;
    public static final int TYPE_LOCAL_NORMAL_CLIP_TMA_SHORT_VIDEO = 16;
    public static final int TYPE_MICRO_SHARE_SHORT_VIDEO = 17;
    public static final int TYPE_ALBUM_VIDEO = 18;

    /**
     * Starting value of mAutoRetryTime; after one autoRetryOnce call the counter reads 0.
     */
    public static final int AUTO_RETRY_TIME = 1;

    private boolean mNeedCheckWifi = false;     //是否需要检查wifi
    private long originalDuration;            // 原始视频时间
    private long duration;
    public boolean needToSaveAlbum() {
        return mNeedToSaveAlbum;
    }

    @Override
    public int getMediaType() {
        // Fixed at 1; the TYPE_ constants above are not consulted here.
        return 1;
    }

    public long getTaskId() {
        // Assigned lazily from the current time in milliseconds on the first read while the id is
        // unset or non-positive. The id therefore reflects when it was first requested, not when
        // the entity was built, and two entities first read in the same millisecond share an id.
        if (this.taskId <= 0L) {
            this.taskId = System.currentTimeMillis();
        }
        return taskId;
    }

    public String getContentRichSpan() {
        return contentRichSpan;
    }

    public void setContentRichSpan(String contentRichSpan) {
        this.contentRichSpan = contentRichSpan;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getOriginalDuration() {
        return originalDuration;
    }

    public void setOriginalDuration(long duration) {
        this.originalDuration = duration;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getCompressedVideoPath() {
        // Falls back to videoPath when no compressed path is set or it is empty.
        return TextUtils.isEmpty(compressedVideoPath) ? videoPath : compressedVideoPath;
    }

    public void setCompressedVideoPath(String compressedVideoPath) {
        this.compressedVideoPath = compressedVideoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    /**
     * Takes no argument, leaves coverPath unchanged and returns null.
     */
    public String setCoverPath() {
        return null;
    }

    @Override
    public Image getImage() {
        if (!TextUtils.isEmpty(coverPath)) {
            if (!coverPath.startsWith("file://")) {
                return new Image( StringLogUtils.createBuilderWithString("file://").append(coverPath).toString(), 0);
            }
            return new Image(coverPath, 0);
        }
        return new Image(coverPath, 0);
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getProgress() {
        return progress;
    }

    public String getOwnerKey() {
        return mOwnerKey;
    }

    public void setOwnerKey(String ownerKey) {
        this.mOwnerKey = ownerKey;
    }

    public void updateProgress(int progress) {
        this.progress = progress;
    }

    public synchronized void setStatus(int status) {
        // Ignores a request to set 3 while the current status is 6; every other change, including
        // from 6 to any other value, is applied.
        if (this.status != 6 || status != 3) {
            this.status = status;
        }
    }

    public int getViewStatus() {
        // Status -1 is returned as is even at full progress. Otherwise progress 100 reports 0,
        // whatever status is stored.
        if (getStatus() == -1) {
            return getStatus();
        }
        if (this.progress == 100) {
            return 0;
        }
        return getStatus();
    }

    public int getStatus() {
        return status;
    }

    private String categoryName;
    private VideoUploadEntity videoEntity;    // 视频上传返回数据集合对象
    private ImageUploadDataEntity imageEntity; // 图片上传返回数据集合对象
    private VideoChunkEntity chunkEntity;     // 分片上传返回数据集合对象

    public void setVideoEntity(VideoUploadEntity videoUploadEntity) {
        this.videoEntity = videoUploadEntity;
    }

    public void setChunkEntity(VideoChunkEntity videoChunkEntity) {
        this.chunkEntity = videoChunkEntity;
    }

    public ImageUploadDataEntity getImageEntity() {
        return this.imageEntity;
    }

    public void setImageEntity(ImageUploadDataEntity imageUploadDataEntity) {
        this.imageEntity = imageUploadDataEntity;
    }

    public String getVideoUploadId() {
        // Returns an empty string, never null, when no upload reply is stored or the reply has no
        // id.
        if (this.videoEntity == null || TextUtils.isEmpty(this.videoEntity.getUploadId())) {
            return "";
        }
        return this.videoEntity.getUploadId();
    }

    public void setVideoUploadId(String uploadId) {
        // Does nothing until setVideoEntity has stored a reply.
        if (this.videoEntity != null) {
            this.videoEntity.setUploadId(uploadId);
        }
    }

    public String getVideoUploadUrl() {
        if (this.videoEntity == null || TextUtils.isEmpty(this.videoEntity.getUploadUrl())) {
            return "";
        }
        return this.videoEntity.getUploadUrl();
    }

    public long getVideoOffset() {
        // Byte offset from the upload-start reply; 0 when none is stored.
        if (this.videoEntity != null) {
            return this.videoEntity.getBytes();
        }
        return 0L;
    }

    public int getChunkSize() {
        // Chunk size from the upload-start reply; 0 when none is stored.
        if (this.videoEntity != null) {
            return this.videoEntity.getChunkSize();
        }
        return 0;
    }

    public long getChunkOffset() {
        // The chunk reply's bytes start at -1, so a missing reply and a negative count both read
        // as offset 0.
        if (this.chunkEntity == null || this.chunkEntity.getBytes() < 0) {
            return 0L;
        }
        return this.chunkEntity.getBytes();
    }

    public String getImageWebUri() {
        // Returns an empty string when no image reply is stored or it has no uri.
        if (this.imageEntity == null || TextUtils.isEmpty(this.imageEntity.getImageUri())) {
            return "";
        }
        return this.imageEntity.getImageUri();
    }

    private int errorType;
    private String errMsg;
    private int status;
    private boolean mNeedToSaveAlbum;
    private long taskId;
    private int progress;
    private boolean openBoe = false;
    private long mTimeStamp = 0;
    private boolean hasUseNewSDK = false;
    private String title;
    private String videoPath;
    private String coverPath;
    private String contentRichSpan;
    private String compressedVideoPath;
    private JSONObject mExtJsonObj;
    private String mOwnerKey;
    private int mWidth;
    private int mHeight;
    private int mRefer;
    private String mentionUser;             //@用户id串信息
    private String mentionConcern;
    private int videoSource;
    private int thumbSource;
    private int ttProfile;


    public int getErrorType() {
        return this.errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public String getErrorMsg() {
        return this.errMsg;
    }

    public void setErrorMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setOpenBoe(boolean isOpenBoe) {
        this.openBoe = isOpenBoe;
    }

    public boolean isOpenBoe() {
        return openBoe;
    }

    public void setTimeStamp(long timestamp) {
        this.mTimeStamp = timestamp;
    }

    public long getTimeStamp() {
        return mTimeStamp;
    }

    public void setHasUseNewSDK(boolean isUseNewSDK) {
        this.hasUseNewSDK = isUseNewSDK;
    }

    public boolean isHasUseNewSDK() {
        return hasUseNewSDK;
    }

    @Override
    public JSONObject getJsonObj() {
        return mExtJsonObj;
    }

    public void setExtJsonObj(JSONObject json) {
        mExtJsonObj = json;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getCoverTimeStamp() {
        return coverTimeStamp;
    }

    public void setCoverTimeStamp(int secTime) {
        this.coverTimeStamp = secTime;
    }

    private int coverTimeStamp;

    public void setRefer(int pageId) {
        mRefer = pageId;
    }

    public int getRefer() {
        return mRefer;
    }

    public void setMentionUser(String mentionUser) {
        this.mentionUser = mentionUser;
    }

    public String getMentionUser() {
        return mentionUser;
    }

    public void autoRetryOnce() {
        // No lower bound is applied, so each further call lowers the counter below 0.
        this.mAutoRetryTime -= 1;
    }

    public int getAutoRetryTime() {
        return this.mAutoRetryTime;
    }

    private int mAutoRetryTime = AUTO_RETRY_TIME;

    public void setMentionConcern(String objId) {
        mentionConcern = objId;
    }

    public String getMentionConcern() {
        return mentionConcern;
    }

    public void setVideoSource(int videoSource) {
        this.videoSource = videoSource;
    }

    public int getVideoSource() {
        return videoSource;
    }

    public void setThumbSource(int thumbSource) {
        this.thumbSource = thumbSource;
    }

    public int getThumbSource() {
        return thumbSource;
    }

    public void setTtProfile(int ttProfile) {
        this.ttProfile = ttProfile;
    }

    public int getTtProfile() {
        return ttProfile;
    }

    /**
     * The ceiling that refreshAutoProgress moves toward; only setProgress changes it.
     */
    private int targetFakeProgress = 0;


    public void setProgress(int progress) {
        // A positive value never lowers progress, because it takes the larger of new and current.
        // Zero or a negative value resets progress to 0.
        if (progress > 0) {
            this.progress = Math.max(progress, this.progress);
        } else {
            this.progress = 0;
        }
        // Progress below 20 targets 20, and 80 or above targets 100. In between, the target is 80,
        // or with chunkProgress set, the incoming argument plus chunkProgress, capped at 80.
        // Example: stored 30, then setProgress(25) with chunkProgress 10 keeps progress at 30 and
        // sets the target to min(35, 80) = 35.
        if (this.progress < 20) {
            this.targetFakeProgress = 20;
        } else if (this.progress < 80) {
            if (this.chunkProgress > 0) {
                this.targetFakeProgress = Math.min(progress + this.chunkProgress, 80);
            } else {
                this.targetFakeProgress = 80;
            }
        } else {
            this.targetFakeProgress = 100;
        }
    }

    @Override
    public void refreshAutoProgress() {
        // 移动网络下且需要检查wifi时不自动增长进度
        if (!(VideoUploadManager.isMobileNetwork() && isNeedCheckWifi())) {
            if (this.progress < this.targetFakeProgress) {
                // Closes one fifth of the gap while progress is 20 or below, and one tenth above
                // 20, using integer division. Example: from 0 toward 20 the steps are 4, 7, 9 and
                // so on, stopping at 16, where the gap of 4 divides to 0. From 50 toward 80, one
                // call gives 53.
                this.progress += (this.targetFakeProgress - this.progress) / (this.progress > 20 ? 10 : 5);
            }
        }
    }

    /**
     * Extra span that setProgress adds to the incoming value when the target falls between 20 and
     * 80.
     */
    private int chunkProgress;

    public void setChunkProgress(int chunkProgress) {
        this.chunkProgress = chunkProgress;
    }

    private String mSeparatedVideoPath;
    private String mSeparatedAudioPath;

    public void setSeparatedAudioPath(String path) {
        this.mSeparatedAudioPath = path;
    }

    public String getSeparatedAudioPath() {
        return this.mSeparatedAudioPath;
    }

    public void setSeparatedVideoPath(String path) {
        this.mSeparatedVideoPath = path;
    }

    public String getSeparatedVideoPath() {
        return this.mSeparatedVideoPath;
    }

    public boolean isNeedCheckWifi() {
        return mNeedCheckWifi;
    }

    public void setNeedCheckWifi(boolean needCheckWifi) {
        this.mNeedCheckWifi = needCheckWifi;
    }

    public boolean isValid() {
        // Checks one source in priority order: both separated files if both paths are set, else
        // the compressed file, else the original video. The chosen files must be regular files
        // with non-zero length. With only one separated path set, the check falls through to the
        // compressed or original file, and with no path at all the result is false.
        return (!TextUtils.isEmpty(mSeparatedVideoPath) && !TextUtils.isEmpty(mSeparatedAudioPath)) ? new File(mSeparatedVideoPath).isFile() && new File(mSeparatedVideoPath).length() > 0 && new File(mSeparatedAudioPath).isFile() && new File(mSeparatedAudioPath).length() > 0 : !TextUtils.isEmpty(compressedVideoPath) ? new File(compressedVideoPath).isFile() && new File(compressedVideoPath).length() > 0 : !TextUtils.isEmpty(videoPath) ? new File(videoPath).isFile() && new File(videoPath).length() > 0 : false;
    }

    public void setNeedToSaveAlbum(boolean mNeedToSaveAlbum) {
        this.mNeedToSaveAlbum = mNeedToSaveAlbum;
    }
}
