/*
 * Holds one cell's data, filled by Gson from the JSON keys raw_data, log_pb and detail_schema, and
 * sent between Android components as a Parcelable whose write and read order must match.
 */
package com.ss.android.ugc.detail.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.tiktok.base.model.Json2StringAdapter;
import com.bytedance.tiktok.base.model.UGCVideoEntity;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

public class CellData implements Parcelable {
    @SerializedName("raw_data")
    public UGCVideoEntity.UGCVideo raw_data;

    /**
     * Gson reads this field through Json2StringAdapter instead of its default handling for
     * strings.
     */
    @JsonAdapter(Json2StringAdapter.class)
    @SerializedName("log_pb")
    public String log_pb;

    @SerializedName("detail_schema")
    public String detail_schema;

    public CellData() {

    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is read back by position, so this order of raw_data, log_pb and detail_schema
     * must stay the same as in CellData(Parcel).
     */
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeParcelable(this.raw_data, i);
        parcel.writeString(this.log_pb);
        parcel.writeString(this.detail_schema);
    }

    public static final Creator<CellData> CREATOR = new Creator<CellData>() {
        public CellData createFromParcel(Parcel parcel) {
            return new CellData(parcel);
        }

        public CellData[] newArray(int i) {
            return new CellData[i];
        }
    };

    public CellData(Parcel parcel) {
        // Uses UGCVideo's own class loader so the nested Parcelable can be created while reading.
        raw_data = parcel.readParcelable(UGCVideoEntity.UGCVideo.class.getClassLoader());
        log_pb = parcel.readString();
        detail_schema = parcel.readString();
    }
}
