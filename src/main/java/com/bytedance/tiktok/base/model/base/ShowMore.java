/*
 * Holds a link and the title for a show-more entry, and round-trips both strings through a Parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

public class ShowMore implements SerializableCompat, Parcelable {

    @SerializedName("url")
    public String url;    // 链接
    @SerializedName("title")
    public String title;    // 查看更多的标题

    /**
     * CREATOR is what the platform looks up to rebuild ShowMore instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ShowMore> CREATOR
            = new Parcelable.Creator<ShowMore>() {
        public ShowMore createFromParcel(Parcel in) {
            return new ShowMore(in);
        }

        public ShowMore[] newArray(int size) {
            return new ShowMore[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // url is written before title, and ShowMore(Parcel) reads them in that same order;
        // swapping either side would put each value in the other field.
        dest.writeString(this.url);
        dest.writeString(this.title);
    }

    public ShowMore() {
    }

    public ShowMore(Parcel in) {
        this.url = in.readString();
        this.title = in.readString();
    }
}
