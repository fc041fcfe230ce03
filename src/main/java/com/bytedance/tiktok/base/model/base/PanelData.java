/*
 * Holds one panel entry: an icon URL, a title, content text, a schema URL and two ints, type and
 * position, with Gson key names and Parcel support.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonType
public class PanelData implements Serializable, Keepable, Parcelable {

    @SerializedName("icon_url")
    public String iconUrl;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("type")
    public int type;

    @SerializedName("schema_url")
    public String schemaUrl;

    @SerializedName("position")
    public int position;

    public static final int TYPE_GAME = 1;

    public static final Creator<PanelData> CREATOR = new Creator<PanelData>() {
        @Override
        public PanelData createFromParcel(Parcel source) {
            return new PanelData(source);
        }

        @Override
        public PanelData[] newArray(int size) {
            return new PanelData[size];
        }
    };

    /**
     * Reads in the order writeToParcel writes, which differs from the field declaration order: the
     * four strings iconUrl, title, content and schemaUrl come first, then type and position. Both
     * sides must change together, or later values land in the wrong fields.
     */
    public PanelData(Parcel in) {
        iconUrl = in.readString();
        title = in.readString();
        content = in.readString();
        schemaUrl = in.readString();
        type = in.readInt();
        position = in.readInt();
    }

    public PanelData() {
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(schemaUrl);
        // The two ints follow all four strings, matching the Parcel constructor.
        dest.writeInt(type);
        dest.writeInt(position);
    }
}
