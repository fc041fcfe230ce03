/*
 * Holds three integer cell settings, with JSON names from SerializedName, and moves them through
 * an Android Parcel using writeToParcel, the Parcel constructor and CREATOR.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

public class CellCtrlsEntity implements SerializableCompat, Parcelable {

    @SerializedName("cell_layout_style")
    public int cell_layout_style;

    @SerializedName("need_client_impr_recycle")
    public int need_client_impr_recycle;

    @SerializedName("cell_flag")
    public int cell_flag;

    public CellCtrlsEntity(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is cell_flag, cell_layout_style, then need_client_impr_recycle, which
        // is not the declaration order. The Parcel constructor must read in this exact sequence.
        dest.writeInt(this.cell_flag);
        dest.writeInt(this.cell_layout_style);
        dest.writeInt(this.need_client_impr_recycle);
    }

    public CellCtrlsEntity(Parcel in) {
        this.cell_flag = in.readInt();
        this.cell_layout_style = in.readInt();
        this.need_client_impr_recycle = in.readInt();
    }

    /**
     * Android looks for a public static field with this exact name to rebuild the object from a
     * Parcel.
     */
    public static final Creator<CellCtrlsEntity> CREATOR = new Creator<CellCtrlsEntity>() {

        @Override
        public CellCtrlsEntity createFromParcel(Parcel source) {
            return new CellCtrlsEntity(source);
        }

        @Override
        public CellCtrlsEntity[] newArray(int size) {
            return new CellCtrlsEntity[size];
        }
    };
}
