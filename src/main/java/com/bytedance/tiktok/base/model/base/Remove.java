/*
 * Holds a boolean permission flag and a tips string, and carries them through an Android Parcel as
 * one byte followed by one string.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

/**
 * Remove$NorteMexInfo reads and writes these same two keys, so renaming a SerializedName value means
 * changing that adapter too.
 */
@JsonType
public class Remove implements SerializableCompat, Parcelable{

    /**
     * Starts false. Both adapter routes assign it only when the key is present, so JSON without
     * permission leaves it false.
     */
    @SerializedName("permission")
    public boolean permission = false;

    @SerializedName("tips")
    public String tips;
    public static final Creator<Remove> CREATOR = new Creator<Remove>() {
        @Override
        public Remove createFromParcel(Parcel in) {
            return new Remove(in);
        }

        @Override
        public Remove[] newArray(int size) {
            return new Remove[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as one byte, 1 or 0. The Parcel constructor must read the byte
        // first and the string second, and it treats any non-zero byte as true.
        dest.writeByte((byte) (permission ? 1 : 0));
        dest.writeString(tips);
    }

    public Remove(Parcel in) {
        permission = in.readByte() != 0;
        tips = in.readString();
    }

    public Remove() {

    }
}
