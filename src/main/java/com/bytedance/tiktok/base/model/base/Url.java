/*
 * Holds a uri string and a list of URL strings, mapped to JSON keys by Gson annotations and
 * carried across Parcels.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonType
public class Url implements SerializableCompat, Parcelable {
    @SerializedName("uri")
    public String uri;
    @SerializedName("url_list")
    public List<String> url_list;

    public Url() {
    }

    /**
     * Reads uri and then the list, matching writeToParcel. writeStringList stores a null list as
     * length -1, and createStringArrayList returns null for it, so a null list stays null.
     */
    public Url(Parcel in) {
        uri = in.readString();
        url_list = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeStringList(url_list);
    }

    public static final Creator<Url> CREATOR = new Creator<Url>() {
        @Override
        public Url createFromParcel(Parcel in) {
            return new Url(in);
        }

        @Override
        public Url[] newArray(int size) {
            return new Url[size];
        }
    };
}
