/*
 * Holds four per-item flags: deletion, and whether download, share and comment are allowed. Each
 * has IntToBooleanJsonAdapter attached for Gson, and all four cross a Parcel as one byte each.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonType
public class Status implements SerializableCompat, Parcelable {

    /**
     * Defaults matter: when a source omits a key, is_delete stays false and the three allow flags
     * stay true.
     */
    @SerializedName("is_delete")
    @JsonAdapter(value = IntToBooleanJsonAdapter.class)
    public boolean is_delete = false;
    @SerializedName("allow_share")
    @JsonAdapter(value = IntToBooleanJsonAdapter.class)
    public boolean allow_share = true;
    @SerializedName("allow_comment")
    @JsonAdapter(value = IntToBooleanJsonAdapter.class)
    public boolean allow_comment = true;
    @SerializedName("allow_download")
    @JsonAdapter(value = IntToBooleanJsonAdapter.class)
    public boolean allow_download = true;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is is_delete, allow_share, allow_comment, allow_download; Status(Parcel) reads the
        // same four bytes in the same order, with any nonzero byte meaning true.
        dest.writeByte(this.is_delete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allow_share ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allow_comment ? (byte) 1 : (byte) 0);
        dest.writeByte(this.allow_download ? (byte) 1 : (byte) 0);
    }

    public Status() {
    }

    public Status(Parcel in) {
        this.is_delete = in.readByte() != 0;
        this.allow_share = in.readByte() != 0;
        this.allow_comment = in.readByte() != 0;
        this.allow_download = in.readByte() != 0;
    }

    /**
     * CREATOR lets the platform rebuild Status objects and arrays from a Parcel.
     */
    public static final Creator<Status> CREATOR = new Creator<Status>() {
        public Status createFromParcel(Parcel source) {
            return new Status(source);
        }

        public Status[] newArray(int size) {
            return new Status[size];
        }
    };
}
