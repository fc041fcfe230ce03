/*
 * Holds a content item's id, title, thumbnail, open link and media type, and carries them through
 * a Parcel or Java serialization.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Group implements Parcelable, Serializable {

    public long mId;
    public String mTitle;
    public String mThumbUrl;
    public String mOpenUrl;
    public MediaType mMediaType;

    public Group(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mThumbUrl = in.readString();
        mOpenUrl = in.readString();
        // The media type travels as its enum ordinal, with -1 standing for null. VIDEO_ARTICLE is
        // written as 1 and read back as MediaType.values()[1], so reordering MediaType changes
        // what earlier parcels decode to.
        int mediatype = in.readInt();
        mMediaType = mediatype == -1 ? null : MediaType.values()[mediatype];
    }

    public Group() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeString(mThumbUrl);
        dest.writeString(mOpenUrl);
        dest.writeInt(mMediaType == null ? -1 : mMediaType.ordinal());
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}
