/*
 * Carries a flag and a text string, with JSON names from SerializedName, and copies them to and
 * from an Android Parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@Deprecated
@JsonType
public class AppDownload implements SerializableCompat, Parcelable {

    @SerializedName("flag")
    public int flag;

    @SerializedName("text")
    public String text;

    public AppDownload(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // flag is written before text, and the Parcel constructor reads them back in that same
        // order. writeString accepts a null text, and readString returns it as null.
        dest.writeInt(this.flag);
        dest.writeString(this.text);
    }

    public static final Parcelable.Creator<AppDownload> CREATOR = new Parcelable.Creator<AppDownload>() {

        @Override
        public AppDownload createFromParcel(Parcel source) {
            return new AppDownload(source);
        }

        @Override
        public AppDownload[] newArray(int size) {
            return new AppDownload[size];
        }
    };

    public AppDownload(Parcel in) {
        this.flag = in.readInt();
        this.text = in.readString();
    }
}
