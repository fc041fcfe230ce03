/*
 * Q&A counters for a party cell: a flag plus digg and answer counts, mapped from JSON by their
 * SerializedName keys. They go through a Parcel as one byte and two ints, read back in the same
 * order.
 */
package com.bytedance.smallvideo.feed.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WendaInfo implements Parcelable {

    @SerializedName("is_wenda")
    public boolean isWenda;
    @SerializedName("digg_count")
    public int diggCount;
    @SerializedName("answer_count")
    public int answerCount;

    public WendaInfo(Parcel parcel) {
        // writeToParcel stores the flag as 1 or 0, and any nonzero byte reads back as true. The
        // two counts must follow in the order written.
        isWenda = parcel.readByte() != 0;
        diggCount = parcel.readInt();
        answerCount = parcel.readInt();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isWenda ? 1 : 0));
        dest.writeInt(diggCount);
        dest.writeInt(answerCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by readParcelable in the party raw data to rebuild this object.
     */
    public static final Creator<WendaInfo> CREATOR = new Creator<WendaInfo>() {
        @Override
        public WendaInfo createFromParcel(Parcel in) {
            return new WendaInfo(in);
        }

        @Override
        public WendaInfo[] newArray(int size) {
            return new WendaInfo[size];
        }
    };
}
