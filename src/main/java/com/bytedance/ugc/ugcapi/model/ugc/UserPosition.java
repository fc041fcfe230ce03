/*
 * Holds start and end ints and a schema string, which Gson maps to the JSON keys start, end and
 * schema. They cross a Parcel in that same order.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserPosition implements Parcelable {
    @SerializedName("start")
    public int mStart;
    @SerializedName("end")
    public int mEnd;
    @SerializedName("schema")
    public String mSchema;

    public UserPosition() {
    }

    public static final Creator<UserPosition> CREATOR = new Creator<UserPosition>() {
        public UserPosition createFromParcel(Parcel source) {
            return new UserPosition(source);
        }

        public UserPosition[] newArray(int size) {
            return new UserPosition[size];
        }
    };


    /**
     * Must read in exactly the order writeToParcel writes: start, end, then schema.
     */
    public UserPosition(Parcel parcel) {
        mStart = parcel.readInt();
        mEnd = parcel.readInt();
        mSchema = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(mStart);
        parcel.writeInt(mEnd);
        parcel.writeString(mSchema);
    }
}
