/*
 * Holds the text and links for sharing (title, URL, description, backup URL and a separate
 * description field) and carries four of them through an Android Parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class Share implements SerializableCompat, Parcelable{

    /**
     * All five fields are plain strings with no defaults, so each starts null.
     */
    @SerializedName("share_url")
    public String share_url;
    @SerializedName("share_title")
    public String share_title;
    @SerializedName("share_desc")
    public String share_desc;

    public static final Creator<Share> CREATOR = new Creator<Share>() {
        @Override
        public Share createFromParcel(Parcel in) {
            return new Share(in);
        }

        @Override
        public Share[] newArray(int size) {
            return new Share[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds four strings in this order, and the Parcel constructor reads them back
        // in the same order. shareBackUrl is not written, so a Share rebuilt from a Parcel has it
        // null.
        dest.writeString(share_url);
        dest.writeString(share_title);
        dest.writeString(share_desc);
        dest.writeString(share_weibo_desc);
    }

    public Share(Parcel in) {
        share_url = in.readString();
        share_title = in.readString();
        share_desc = in.readString();
        share_weibo_desc = in.readString();
    }

    public Share() {

    }

    /**
     * Declared after the constructors, but still part of the JSON mapping in Share$NorteMexInfo.
     */
    @SerializedName("share_backup_url")
    public String shareBackUrl;
    /**
     * Read and written by Share$NorteMexInfo under the key share_weibo_desc, and also parcelled as
     * the fourth string.
     */
    @SerializedName("share_weibo_desc")
    public String share_weibo_desc;

}
