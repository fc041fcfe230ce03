/*
 * Parcelable holder for a receiver's class name and its intent filters, written and read as a
 * string followed by a list, in that order.
 */
package com.bytedance.mira.pm;

import android.content.IntentFilter;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ReceiverInfo implements Parcelable {
    public String name = "";
    public List<IntentFilter> intentFilters = new ArrayList<>();

    /**
     * A null or empty name keeps "", and a null or empty filter list keeps the fresh empty list.
     */
    public ReceiverInfo(String name, List<IntentFilter> intentFilters) {
        if (!TextUtils.isEmpty(name)) {
            this.name = name;
        }
        if (intentFilters != null && intentFilters.size() > 0) {
            this.intentFilters = intentFilters;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeList(intentFilters);
    }

    public static final Parcelable.Creator<ReceiverInfo> CREATOR = new Parcelable.Creator<ReceiverInfo>() {

        @Override
        public ReceiverInfo createFromParcel(Parcel source) {
            return new ReceiverInfo(source);
        }

        @Override
        public ReceiverInfo[] newArray(int size) {
            return new ReceiverInfo[size];
        }
    };

    /**
     * Reads in the same order as writeToParcel; readList appends into the list created by the
     * field initializer.
     */
    public ReceiverInfo(Parcel in) {
        this.name = in.readString();
        in.readList(this.intentFilters, IntentFilter.class.getClassLoader());
    }
}
