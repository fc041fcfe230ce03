/*
 * Holds three optional search-tag strings and carries them through an Android Parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class SearchTagData implements SerializableCompat, Parcelable{

    /**
     * No constructor sets a default, so each of the three strings starts null.
     */
    @SerializedName("search_tag")
    public String searchTag;
    @SerializedName("schema")
    public String searchTagSchema;
    @SerializedName("search_tag_readable")
    public String searchTagReadable;

    public static final Creator<SearchTagData> CREATOR = new Creator<SearchTagData>() {
        @Override
        public SearchTagData createFromParcel(Parcel in) {
            return new SearchTagData(in);
        }

        @Override
        public SearchTagData[] newArray(int size) {
            return new SearchTagData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel order is searchTag, searchTagReadable, searchTagSchema, which differs from
        // the declaration order. The Parcel constructor must read in exactly this order, or the
        // strings land in the wrong fields.
        dest.writeString(searchTag);
        dest.writeString(searchTagReadable);
        dest.writeString(searchTagSchema);
    }

    public SearchTagData(Parcel in) {
        searchTag = in.readString();
        searchTagReadable = in.readString();
        searchTagSchema = in.readString();
    }

    public SearchTagData() {

    }

}
