// Stand-in for the vendor websocket channel SDK's boxed int that travels in a Message's data bundle.
package com.bytedance.common.wschannel.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IntegerParcelable implements Parcelable {
    private final int value;

    public IntegerParcelable(int value) {
        this.value = value;
    }


    @Override public int describeContents() { return 0; }

    @Override public void writeToParcel(Parcel dest, int flags) { dest.writeInt(value); }

    public static final Creator<IntegerParcelable> CREATOR = new Creator<IntegerParcelable>() {
        @Override public IntegerParcelable createFromParcel(Parcel in) { return new IntegerParcelable(in.readInt()); }
        @Override public IntegerParcelable[] newArray(int size) { return new IntegerParcelable[size]; }
    };
}
