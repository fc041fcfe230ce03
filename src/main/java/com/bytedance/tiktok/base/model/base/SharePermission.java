/*
 * Holds whether sharing is allowed and the tip text to show, and carries both across a Parcel by
 * writing and reading them in one fixed order.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

/**
 * 分享权限
 */
@JsonType
public class SharePermission implements SerializableCompat, Parcelable {

    @SerializedName("permission")
    public boolean permission = false;    // 是否允许分享
    @SerializedName("tips")
    public String tips;    // 提示文案

    public static final Creator<SharePermission> CREATOR = new Creator<SharePermission>() {
        public SharePermission createFromParcel(Parcel source) {
            return new SharePermission(source);
        }

        public SharePermission[] newArray(int size) {
            return new SharePermission[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes as one byte, 1 or 0, and SharePermission(Parcel) reads any nonzero byte
        // as true and then reads the tips string, so both sides must keep this order.
        dest.writeByte(permission ? (byte) 1 : (byte) 0);
        dest.writeString(tips);
    }

    public SharePermission() {
    }

    public SharePermission(Parcel in) {
        this.permission = in.readByte() != 0;
        this.tips = in.readString();
    }
}
