/*
 * Wraps a single AlbumItem together with a status code. It parcels the status code first and then
 * the nested item through AlbumItem's own Parcelable implementation.
 */
package com.ss.android.ugc.detail.collection.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AlbumResponse implements Parcelable {

    private AlbumItem data;
    private int status_code;


    public AlbumItem getData() {
        return data;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setData(AlbumItem data) {
        this.data = data;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public AlbumResponse() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The status code is written before the item, and the constructor reads them in the same
     * order. A null item round-trips as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status_code);
        dest.writeParcelable(this.data, flags);
    }

    public AlbumResponse(Parcel in) {
        this.status_code = in.readInt();
        // AlbumItem's class loader resolves the class name that writeParcelable stored for the
        // nested item.
        this.data = in.readParcelable(AlbumItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<AlbumResponse> CREATOR = new Parcelable.Creator<AlbumResponse>() {
        @Override
        public AlbumResponse createFromParcel(Parcel source) {
            return new AlbumResponse(source);
        }

        @Override
        public AlbumResponse[] newArray(int size) {
            return new AlbumResponse[size];
        }
    };
}
