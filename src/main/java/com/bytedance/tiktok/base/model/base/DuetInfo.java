/*
 * Holds duet settings as four public fields that can be carried through Gson by their annotated
 * names and through an Android Parcel. Parceling writes and reads the fields in one fixed order,
 * and CREATOR rebuilds an instance by calling the Parcel constructor.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class DuetInfo implements SerializableCompat, Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<DuetInfo> CREATOR = new Parcelable.Creator<DuetInfo>() {
        @Override
        public DuetInfo createFromParcel(Parcel parcel) {
            return new DuetInfo(parcel);
        }

        @Override
        public DuetInfo[] newArray(int size) {
            return new DuetInfo[size];
        }
    };

    /**
     * These names are the same keys that the JSON adapter reads and writes.
     */
    @SerializedName("cur_tab")
    public String duetEnterTab;

    @SerializedName("duet_source")
    public String duetSource;

    @SerializedName("origin_group_id")
    public long originGroupId;

    @SerializedName("can_duet")
    public boolean supportDuet;

    public DuetInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order (byte, string, string, long) must match the constructor's read order
        // exactly, or the fields would be read from the wrong positions.
        parcel.writeByte(this.supportDuet ? (byte) 1 : (byte) 0);
        parcel.writeString(this.duetEnterTab);
        parcel.writeString(this.duetSource);
        parcel.writeLong(this.originGroupId);
    }

    public DuetInfo(Parcel parcel) {
        // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
        this.supportDuet = parcel.readByte() != 0;
        this.duetEnterTab = parcel.readString();
        this.duetSource = parcel.readString();
        this.originGroupId = parcel.readLong();
    }
}
