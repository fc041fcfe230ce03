/*
 * Holds a single url string, mapped to the url key by a Gson annotation and written to a Parcel as
 * one string.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class UrlList implements SerializableCompat, Parcelable {
    @SerializedName("url")
    public String url;

    public UrlList() {
    }

    /**
     * Must stay in step with writeToParcel. Both handle only the url string, and a null url is
     * written and read back as null.
     */
    public UrlList(Parcel in) {
        url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
    }

    public static final Creator<UrlList> CREATOR = new Creator<UrlList>() {
        @Override
        public UrlList createFromParcel(Parcel in) {
            return new UrlList(in);
        }

        @Override
        public UrlList[] newArray(int size) {
            return new UrlList[size];
        }
    };
}
