/*
 * Carries a page of CellData items together with a status code, a total count and a has_more flag.
 * It implements Parcelable so it can be passed through intents and bundles. Only the three scalars
 * survive a parcel round trip.
 */
package com.ss.android.ugc.detail.collection.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.ugc.detail.detail.model.CellData;

import java.util.List;

public class VideoResponse implements Parcelable {

    private List<CellData> data;
    private int status_code;
    /**
     * Total count, kept separately from the list size.
     */
    private int total_number;
    private boolean has_more;

    public VideoResponse() {

    }

    public List<CellData> getData() {
        return data;
    }

    public int getStatus_code() {
        return status_code;
    }

    public int getTotal_number() {
        return total_number;
    }


    public boolean isHas_more() {
        return has_more;
    }

    public void setData(List<CellData> data) {
        this.data = data;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // Only the scalar fields are parcelled; data is not written.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status_code);
        dest.writeInt(this.total_number);
        dest.writeByte(this.has_more ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads status_code, total_number and has_more in the order they were written. data is never
     * read back, so an instance rebuilt from a parcel always has a null list.
     */
    public VideoResponse(Parcel in) {
        this.status_code = in.readInt();
        this.total_number = in.readInt();
        this.has_more = in.readByte() != 0;
    }

    /**
     * The Android framework finds this static field by name to create instances and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<VideoResponse> CREATOR = new Parcelable.Creator<VideoResponse>() {
        @Override
        public VideoResponse createFromParcel(Parcel source) {
            return new VideoResponse(source);
        }

        @Override
        public VideoResponse[] newArray(int size) {
            return new VideoResponse[size];
        }
    };
}
