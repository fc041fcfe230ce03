package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

/**
 * Data model holding an icon URL and an array of attribute strings, sent through JSON and Parcels.
 */
@JsonType
public class TiktokShootInfo implements SerializableCompat, Parcelable {
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("shoot_attr")
    public String[] shootAttr;

    public TiktokShootInfo() {
    }

    /**
     * The order must match writeToParcel. createStringArray restores an array written as null as
     * null.
     */
    public TiktokShootInfo(Parcel in) {
        iconUrl = in.readString();
        shootAttr = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeStringArray(shootAttr);
    }

    public static final Creator<TiktokShootInfo> CREATOR = new Creator<TiktokShootInfo>() {
        @Override
        public TiktokShootInfo createFromParcel(Parcel in) {
            return new TiktokShootInfo(in);
        }

        @Override
        public TiktokShootInfo[] newArray(int size) {
            return new TiktokShootInfo[size];
        }
    };
}
