/*
 * Holds an album's image URL, label, id, type and detail schema, and writes them to and reads them
 * from a Parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class TabActivityInfo implements SerializableCompat, Parcelable {
    @SerializedName("album_detail_schema")
    public String album_detail_schema;

    @SerializedName("album_id")
    public long album_id;

    @SerializedName("album_image_url")
    public String album_image_url;

    @SerializedName("album_label")
    public String album_label;

    @SerializedName("album_type")
    public int album_type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is album_id, album_type, then the image URL, label and detail schema
        // strings. This differs from the declaration order, and TabActivityInfo(Parcel) must read
        // in exactly this order or values land in the wrong fields.
        dest.writeLong(this.album_id);
        dest.writeInt(this.album_type);
        dest.writeString(this.album_image_url);
        dest.writeString(this.album_label);
        dest.writeString(this.album_detail_schema);
    }

    public TabActivityInfo() {
    }

    public TabActivityInfo(Parcel in) {
        this.album_id = in.readLong();
        this.album_type = in.readInt();
        this.album_image_url = in.readString();
        this.album_label = in.readString();
        this.album_detail_schema = in.readString();
    }

    /**
     * CREATOR is how the platform rebuilds single instances and arrays; newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Creator<TabActivityInfo> CREATOR = new Creator<TabActivityInfo>() {
        public TabActivityInfo createFromParcel(Parcel source) {
            return new TabActivityInfo(source);
        }

        public TabActivityInfo[] newArray(int size) {
            return new TabActivityInfo[size];
        }
    };
}
