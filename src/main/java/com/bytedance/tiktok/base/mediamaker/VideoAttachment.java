/*
 * Holds one video attachment's file paths, size, timing, location, mention text and flags, and
 * carries it between Android components as a Parcel. writeToParcel writes the fields in a fixed
 * order, and the Parcel constructor reads them back in that same order through the CREATOR that
 * Android calls when unparceling. copyVideoAttachment builds a second instance through the getters
 * and setters. Two int fields act as booleans through needTo getters and setters that store 1 or
 * 0.
 */
package com.bytedance.tiktok.base.mediamaker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * createType is a field inherited from MediaAttachment; this class reads and writes it directly as
 * well as through getCreateType.
 */
public class VideoAttachment extends MediaAttachment implements Parcelable{
    public static final String TYPE = "video";
    /**
     * Java serialization compares this value when it reads a stored instance back, so changing it
     * makes instances stored earlier unreadable.
     */
    private static final long serialVersionUID = -6114580037336615720L;
    /**
     * Android finds this static field by name to rebuild instances: createFromParcel hands the
     * Parcel to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<VideoAttachment> CREATOR = new Parcelable.Creator<VideoAttachment>() {
        @Override
        public VideoAttachment createFromParcel(Parcel parcel) {
            return new VideoAttachment(parcel);
        }

        @Override
        public VideoAttachment[] newArray(int size) {
            return new VideoAttachment[size];
        }
    };
    /**
     * Unlike the two needTo flags, this int has no boolean view; it is copied and parceled as
     * whatever number was set.
     */
    private int areadySaveToAlbum;
    private String byPass;
    private String compressedVideoPath;
    private String contentRichSpan;
    private String coverPath;
    private int coverTimeStamp;
    private String draftId;
    private long duration;
    /**
     * -1 marks no effect applied, and isEdited compares against it; the no-arg constructor keeps
     * -1, while a Parcel-built instance takes whatever value was written.
     */
    private int effectID = -1;
    private int height;
    private int id;
    private float latitude;
    private float longitude;
    private int mVideoStyle;
    private String mentionConcern;
    private String mentionUser;
    private String mvUnzipPath;
    /**
     * Holds 1 or 0 when set through setNeedToSaveAlbum, but the Parcel constructor stores any int
     * it reads, and needToSaveAlbum() treats only exactly 1 as true.
     */
    private int needToSaveAlbum;
    private int needToSycnFlipChat;
    private long originDuration;
    /**
     * Starts as an empty list because the Parcel constructor fills this existing list with
     * readStringList instead of assigning a new one.
     */
    private ArrayList<String> selectImages = new ArrayList();
    private String separateAudioPath;
    private String separateVideoPath;
    private String uploadFid;
    private String videoPath;
    private int width;

    /**
     * Returns null for null input; otherwise copies every field through getters and setters.
     * Strings and the selectImages list are shared by reference, so adding to the list through
     * either object changes both. createType goes through getCreateType, so a source whose raw
     * value is "other" yields a copy holding "localfile".
     */
    public static VideoAttachment copyVideoAttachment(VideoAttachment videoAttachment) {
        if (videoAttachment == null) {
            return null;
        }
        VideoAttachment copyVideoAttachment = new VideoAttachment();
        copyVideoAttachment.setByPass(videoAttachment.getByPass());
        copyVideoAttachment.setCompressedVideoPath(videoAttachment.getCompressedVideoPath());
        copyVideoAttachment.setContentRichSpan(videoAttachment.getContentRichSpan());
        copyVideoAttachment.setCoverPath(videoAttachment.getCoverPath());
        copyVideoAttachment.setCoverTimeStamp(videoAttachment.getCoverTimeStamp());
        copyVideoAttachment.setDraftId(videoAttachment.getDraftId());
        copyVideoAttachment.setDuration(videoAttachment.getDuration());
        copyVideoAttachment.setEffectID(videoAttachment.getEffectID());
        copyVideoAttachment.setHeight(videoAttachment.getHeight());
        copyVideoAttachment.setId(videoAttachment.getId());
        copyVideoAttachment.setMentionConcern(videoAttachment.getMentionConcern());
        copyVideoAttachment.setMentionUser(videoAttachment.getMentionUser());
        copyVideoAttachment.setNeedToSaveAlbum(videoAttachment.needToSaveAlbum());
        copyVideoAttachment.setOriginDuration(videoAttachment.getOriginDuration());
        copyVideoAttachment.setSeparateAudioPath(videoAttachment.getSeparateAudioPath());
        copyVideoAttachment.setSeparateVideoPath(videoAttachment.getSeparateVideoPath());
        copyVideoAttachment.setUploadFid(videoAttachment.getUploadFid());
        copyVideoAttachment.setVideoPath(videoAttachment.getVideoPath());
        copyVideoAttachment.setVideoStyle(videoAttachment.getVideoStyle());
        copyVideoAttachment.setWidth(videoAttachment.getWidth());
        copyVideoAttachment.setCreateType(videoAttachment.getCreateType());
        copyVideoAttachment.setLatitude(videoAttachment.getLatitude());
        copyVideoAttachment.setLongitude(videoAttachment.getLongitude());
        copyVideoAttachment.setNeedToSyncFlipChat(videoAttachment.needToSyncFlipChat());
        copyVideoAttachment.setAreadySaveToAlbum(videoAttachment.getAreadySaveToAlbum());
        copyVideoAttachment.setSelectImages(videoAttachment.getSelectImages());
        copyVideoAttachment.setMvUnzipPath(videoAttachment.getMvUnzipPath());
        return copyVideoAttachment;
    }

    public void clearCache() {
    }

    /**
     * 0 declares that the parcel carries no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public int getAreadySaveToAlbum() {
        return this.areadySaveToAlbum;
    }

    /**
     * The attachment path is the video path, not the compressed or separated paths.
     */
    public String getAttachmentPath() {
        return getVideoPath();
    }

    public int getAttachmentType() {
        return 2;
    }

    public String getByPass() {
        return this.byPass;
    }

    public String getCompressedVideoPath() {
        return this.compressedVideoPath;
    }

    public String getContentRichSpan() {
        return this.contentRichSpan;
    }

    public String getCoverPath() {
        return this.coverPath;
    }

    public int getCoverTimeStamp() {
        return this.coverTimeStamp;
    }

    /**
     * Only the raw value "other" is rewritten, to "localfile"; any other value, including null,
     * goes to the supertype getter. The stored field is left unchanged, and writeToParcel writes
     * the raw field, so an unparceled instance still holds "other".
     */
    public String getCreateType() {
        if ("other".equals(this.createType)) {
            return "localfile";
        }
        return super.getCreateType();
    }

    public String getDraftId() {
        return this.draftId;
    }

    public long getDuration() {
        return this.duration;
    }

    public int getEffectID() {
        return this.effectID;
    }

    public int getHeight() {
        return this.height;
    }

    public int getId() {
        return this.id;
    }

    public float getLatitude() {
        return this.latitude;
    }

    public float getLongitude() {
        return this.longitude;
    }

    public String getMentionConcern() {
        return this.mentionConcern;
    }

    public String getMentionUser() {
        return this.mentionUser;
    }

    public String getMvUnzipPath() {
        return this.mvUnzipPath;
    }

    public long getOriginDuration() {
        return this.originDuration;
    }

    public ArrayList<String> getSelectImages() {
        return this.selectImages;
    }

    public String getSeparateAudioPath() {
        return this.separateAudioPath;
    }

    public String getSeparateVideoPath() {
        return this.separateVideoPath;
    }

    public String getUploadFid() {
        return this.uploadFid;
    }

    public String getVideoPath() {
        return this.videoPath;
    }

    public int getVideoStyle() {
        return this.mVideoStyle;
    }

    public int getWidth() {
        return this.width;
    }

    /**
     * Any effectID other than -1 counts as edited, including 0; for example, setEffectID(0) makes
     * this return true.
     */
    public boolean isEdited() {
        return this.effectID != -1;
    }

    /**
     * Tests for exactly 1: a stored 1 gives true, while 0 or an unparceled 2 gives false.
     * needToSyncFlipChat follows the same rule.
     */
    public boolean needToSaveAlbum() {
        return this.needToSaveAlbum == 1;
    }

    public boolean needToSyncFlipChat() {
        return this.needToSycnFlipChat == 1;
    }

    public void setAreadySaveToAlbum(int areadySaveToAlbum) {
        this.areadySaveToAlbum = areadySaveToAlbum;
    }

    public void setByPass(String byPass) {
        this.byPass = byPass;
    }

    public void setCompressedVideoPath(String compressedVideoPath) {
        this.compressedVideoPath = compressedVideoPath;
    }

    public void setContentRichSpan(String contentRichSpan) {
        this.contentRichSpan = contentRichSpan;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCoverTimeStamp(int coverTimeStamp) {
        this.coverTimeStamp = coverTimeStamp;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEffectID(int effectID) {
        this.effectID = effectID;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setMentionConcern(String mentionConcern) {
        this.mentionConcern = mentionConcern;
    }

    public void setMentionUser(String mentionUser) {
        this.mentionUser = mentionUser;
    }

    public void setMvUnzipPath(String mvUnzipPath) {
        this.mvUnzipPath = mvUnzipPath;
    }

    /**
     * Turns the boolean into 1 or 0, the int form that writeToParcel sends and the Parcel
     * constructor restores.
     */
    public void setNeedToSaveAlbum(boolean needToSaveAlbum) {
        this.needToSaveAlbum = needToSaveAlbum ? 1 : 0;
    }

    public void setNeedToSyncFlipChat(boolean needToSyncFlipChat) {
        this.needToSycnFlipChat = needToSyncFlipChat ? 1 : 0;
    }

    public void setOriginDuration(long originDuration) {
        this.originDuration = originDuration;
    }

    /**
     * Keeps the caller's list itself, not a copy, so the caller's later changes show here and in
     * writeToParcel.
     */
    public void setSelectImages(ArrayList<String> selectImages) {
        this.selectImages = selectImages;
    }

    public void setSeparateAudioPath(String separateAudioPath) {
        this.separateAudioPath = separateAudioPath;
    }

    public void setSeparateVideoPath(String separateVideoPath) {
        this.separateVideoPath = separateVideoPath;
    }

    public void setUploadFid(String uploadFid) {
        this.uploadFid = uploadFid;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoStyle(int videoStyle) {
        this.mVideoStyle = videoStyle;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * The write order here is the wire format: the Parcel constructor reads the same fields in the
     * same order. A field added, removed or moved must change both places together, or every later
     * field reads shifted data. flags is not used.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.createType);
        parcel.writeString(this.draftId);
        parcel.writeInt(this.id);
        parcel.writeInt(this.effectID);
        parcel.writeInt(this.needToSaveAlbum);
        parcel.writeString(this.videoPath);
        parcel.writeString(this.separateVideoPath);
        parcel.writeString(this.separateAudioPath);
        parcel.writeString(this.compressedVideoPath);
        parcel.writeString(this.coverPath);
        parcel.writeLong(this.duration);
        parcel.writeLong(this.originDuration);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeString(this.byPass);
        parcel.writeString(this.uploadFid);
        parcel.writeInt(this.coverTimeStamp);
        parcel.writeInt(this.mVideoStyle);
        parcel.writeString(this.contentRichSpan);
        parcel.writeString(this.mentionUser);
        parcel.writeString(this.mentionConcern);
        parcel.writeFloat(this.latitude);
        parcel.writeFloat(this.longitude);
        parcel.writeInt(this.needToSycnFlipChat);
        parcel.writeInt(this.areadySaveToAlbum);
        parcel.writeStringList(this.selectImages);
        parcel.writeString(this.mvUnzipPath);
    }

    // Reads the fields in the same order writeToParcel writes them.
    public VideoAttachment(Parcel parcel) {
        this.createType = parcel.readString();
        this.draftId = parcel.readString();
        this.id = parcel.readInt();
        this.effectID = parcel.readInt();
        this.needToSaveAlbum = parcel.readInt();
        this.videoPath = parcel.readString();
        this.separateVideoPath = parcel.readString();
        this.separateAudioPath = parcel.readString();
        this.compressedVideoPath = parcel.readString();
        this.coverPath = parcel.readString();
        this.duration = parcel.readLong();
        this.originDuration = parcel.readLong();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        this.byPass = parcel.readString();
        this.uploadFid = parcel.readString();
        this.coverTimeStamp = parcel.readInt();
        this.mVideoStyle = parcel.readInt();
        this.contentRichSpan = parcel.readString();
        this.mentionUser = parcel.readString();
        this.mentionConcern = parcel.readString();
        this.latitude = parcel.readFloat();
        this.longitude = parcel.readFloat();
        this.needToSycnFlipChat = parcel.readInt();
        this.areadySaveToAlbum = parcel.readInt();
        // Reads into the list made by the field initializer, which Java runs before this
        // constructor body, so selectImages ends up holding the parceled strings.
        parcel.readStringList(this.selectImages);
        this.mvUnzipPath = parcel.readString();
    }

    /**
     * Leaves every field at its initializer: effectID is -1, selectImages is an empty list, and
     * the rest are zero or null. copyVideoAttachment starts from this.
     */
    public VideoAttachment() {
    }
}
