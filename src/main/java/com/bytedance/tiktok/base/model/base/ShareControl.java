/*
 * Holds the video and image strings of a share control and carries them through an Android Parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.google.gson.annotations.SerializedName;

@JsonType
public class ShareControl implements Parcelable{

    @SerializedName("video")
    public String video;

    @SerializedName("image")
    public String image;

    public static final Creator<ShareControl> CREATOR = new Creator<ShareControl>() {
        @Override
        public ShareControl createFromParcel(Parcel in) {
            return new ShareControl(in);
        }

        @Override
        public ShareControl[] newArray(int size) {
            return new ShareControl[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes video then image. The Parcel constructor reads in this same order, which is the
        // reverse of the JSON key order used in the adapter.
        dest.writeString(video);
        dest.writeString(image);
    }

    public ShareControl(Parcel in) {
        video = in.readString();
        image = in.readString();
    }

    public ShareControl() {

    }

}
