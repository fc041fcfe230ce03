/*
 * Groups the nested remove and share settings and can cross Android component boundaries as a
 * Parcel or through serialization.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class ControlMeta implements SerializableCompat, Parcelable {
    @SerializedName("remove")
    public Remove remove;
    @SerializedName("share")
    public SharePermission share;

    public ControlMeta() {
    }

    /**
     * The write order (remove, then share) must match the constructor below; it differs from the
     * JSON key order, which has no bearing on parcels.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.remove, flags);
        dest.writeParcelable(this.share, flags);
    }

    public ControlMeta(Parcel in) {
        this.remove = in.readParcelable(Remove.class.getClassLoader());
        this.share = in.readParcelable(SharePermission.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to rebuild ControlMeta from a Parcel.
     */
    public static final Parcelable.Creator<ControlMeta> CREATOR = new Parcelable.Creator<ControlMeta>() {
        @Override
        public ControlMeta createFromParcel(Parcel source) {
            return new ControlMeta(source);
        }

        @Override
        public ControlMeta[] newArray(int size) {
            return new ControlMeta[size];
        }
    };
}
