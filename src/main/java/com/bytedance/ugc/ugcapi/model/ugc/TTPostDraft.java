/*
 * Bundles a post with the options for publishing it and passes the options across components as a
 * Parcel. writeToParcel and the Parcel constructor share one field order, but neither touches
 * mPost, so a draft rebuilt from a parcel has a null post.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

public class TTPostDraft implements Parcelable {

    public TTPost mPost;
    public boolean isForward;
    public String mCity;
    public long mConcernId;
    public int mFromWhere;
    public String mExtJson;
    public String wttParamsBuilder;

    /**
     * Sets every field except wttParamsBuilder, which stays null until it is assigned directly.
     */
    public TTPostDraft(TTPost post, boolean forward, String city, long concernId, int fromWhere, String extJson) {
        mPost = post;
        isForward = forward;
        mCity = city;
        mConcernId = concernId;
        mFromWhere = fromWhere;
        mExtJson = extJson;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // isForward goes out as one byte, and any nonzero byte reads back as true.
        dest.writeByte((byte) (isForward ? 1 : 0));
        dest.writeString(mCity);
        dest.writeLong(mConcernId);
        dest.writeInt(mFromWhere);
        dest.writeString(mExtJson);
        dest.writeString(wttParamsBuilder);
    }

    public TTPostDraft(Parcel in) {
        isForward = in.readByte() != 0;
        mCity = in.readString();
        mConcernId = in.readLong();
        mFromWhere = in.readInt();
        mExtJson = in.readString();
        wttParamsBuilder = in.readString();
    }

    public static final Creator<TTPostDraft> CREATOR = new Creator<TTPostDraft>() {
        @Override
        public TTPostDraft createFromParcel(Parcel in) {
            return new TTPostDraft(in);
        }

        @Override
        public TTPostDraft[] newArray(int size) {
            return new TTPostDraft[size];
        }
    };
}
