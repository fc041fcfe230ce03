/*
 * Holds one forum's display and share data and carries it between Android components as a Parcel
 * or through Java serialization. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them, and CREATOR routes unparcelling through that constructor, so the two
 * lists must change together. subDescription, presenter, status and contentRichSpan are not part
 * of the parcel, so they come back as null or zero after a round trip.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.article.common.model.ugc.user.TTUser;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Forum implements Parcelable, Serializable {

    public long mId;
    public String mName;
    public String mDesc;
    public String mBannerUrl;
    public String mAvatarUrl;
    public String mIntrodutionUrl;
    public long mFollowCount;
    public long mPostCount;
    public boolean isFollowed;
    public String mShareUrl;
    public int mShowEtStatus;
    public long mArticleCount;
    public String mSchema;
    public long mReadCount;
    public int mFormTypeFlags;
    public int isFollowing;
    public String subDescription;
    public TTUser presenter;
    public int status; // 状态
    public String decorate;
    public String contentRichSpan;
    public int forumPack;

    public Forum() {
    }

    public long getFollowCount() {
        return mFollowCount;
    }

    /**
     * Reads the parcel written by writeToParcel field by field; a change in type or order here
     * misaligns every later read.
     */
    public Forum(Parcel in) {
        mId = in.readLong();
        mName = in.readString();
        mDesc = in.readString();
        mBannerUrl = in.readString();
        mAvatarUrl = in.readString();
        mIntrodutionUrl = in.readString();
        mFollowCount = in.readLong();
        mPostCount = in.readLong();
        // The flag travels as one byte, 1 or 0, and any nonzero byte reads back as true.
        isFollowed = in.readByte() != 0;
        mShareUrl = in.readString();
        mShowEtStatus = in.readInt();
        mArticleCount = in.readLong();
        mSchema = in.readString();
        mReadCount = in.readLong();
        mFormTypeFlags = in.readInt();
        forumPack = in.readInt();
        decorate = in.readString();
        isFollowing = in.readInt();
    }

    public long getId() {
        return mId;
    }

    public long getReadCount() {
        return mReadCount;
    }

    public String getAvatarUrl() {
        return null;
    }

    /**
     * The share title and share content reuse the forum name and description and have no fields of
     * their own.
     */
    public String getShareTitle() {
        return mName;
    }

    public String getShareContent() {
        return mDesc;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    /**
     * For flags 3 (binary 11) the mask keeps 2 and the method returns true; for flags 5 (binary
     * 101) it keeps 0 and returns false.
     */
    public boolean isTikTokEvent() {
        // bit 2 of the type flags marks a TikTok forum
        return (mFormTypeFlags & 2) == 2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mName);
        dest.writeString(mDesc);
        dest.writeString(mBannerUrl);
        dest.writeString(mAvatarUrl);
        dest.writeString(mIntrodutionUrl);
        dest.writeLong(mFollowCount);
        dest.writeLong(mPostCount);
        dest.writeByte((byte) (isFollowed ? 1 : 0));
        dest.writeString(mShareUrl);
        dest.writeInt(mShowEtStatus);
        dest.writeLong(mArticleCount);
        dest.writeString(mSchema);
        dest.writeLong(mReadCount);
        dest.writeInt(mFormTypeFlags);
        dest.writeInt(forumPack);
        dest.writeString(decorate);
        dest.writeInt(isFollowing);
    }

    /**
     * Lets Android rebuild a Forum or allocate an array of them; createFromParcel delegates to the
     * Parcel constructor.
     */
    public static final Creator<Forum> CREATOR = new Creator<Forum>() {
        @Override
        public Forum createFromParcel(Parcel in) {
            return new Forum(in);
        }

        @Override
        public Forum[] newArray(int size) {
            return new Forum[size];
        }
    };

    /**
     * Retained only in source, so it carries no runtime meaning, and it declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ForumStatus {

    }

    public static final int STATUS_NOT_FOUND = 0; // 圈子不存在
    public static final int STATUS_NORMAL = 1; // 正常
    public static final int STATUS_AUDIT_PROCESSING = 2; // 审核中
}
