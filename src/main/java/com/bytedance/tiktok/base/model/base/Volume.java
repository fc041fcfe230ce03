/*
 * Holds two float measurements, loudness and peak, written to JSON under capitalized keys and
 * passed between processes as a Parcelable.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType

public class Volume implements SerializableCompat, Parcelable {

    public static final Creator<Volume> CREATOR = new Creator<Volume>() {
        @Override
        public Volume createFromParcel(Parcel source) {
            return new Volume(source);
        }

        @Override
        public Volume[] newArray(int size) {
            return new Volume[size];
        }
    };
    @SerializedName("Loudness")
    public float loudness;
    @SerializedName("Peak")
    public float peak;

    public Volume() {
    }

    /**
     * Reads loudness and then peak, the same order writeToParcel writes them; swapping the order
     * on either side alone would exchange the two values.
     */
    public Volume(Parcel in) {
        this.loudness = in.readFloat();
        this.peak = in.readFloat();
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.loudness);
        dest.writeFloat(this.peak);
    }
}
