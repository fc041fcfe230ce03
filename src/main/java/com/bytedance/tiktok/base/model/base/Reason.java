/*
 * Holds a reason as two strings, verb and noun, with Gson key names and Parcel support.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class Reason implements SerializableCompat, Parcelable {
    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    public Reason() {
    }

    @SerializedName("verb")
    public String verb;

    @SerializedName("noun")
    public String noun;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // verb is written before noun, the order in which the Parcel constructor reads them back.
        dest.writeString(verb);
        dest.writeString(noun);
    }

    public Reason(Parcel in) {
        verb = in.readString();
        noun = in.readString();
    }

    /**
     * Lets the Parcel machinery rebuild Reason instances through the Parcel constructor and
     * allocate typed arrays.
     */
    public static final Creator<Reason> CREATOR = new Creator<Reason>() {
        @Override
        public Reason createFromParcel(Parcel in) {
            return new Reason(in);
        }

        @Override
        public Reason[] newArray(int size) {
            return new Reason[size];
        }
    };
}
