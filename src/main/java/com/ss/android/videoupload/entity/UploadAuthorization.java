/*
 * Carries an upload token with two expiry times and can be passed in a Parcel. writeToParcel
 * writes token, expire_time and real_expire_time, and the Parcel constructor reads them back in
 * that same order. A new field must therefore go at the same position on both sides.
 */
package com.ss.android.videoupload.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UploadAuthorization implements Parcelable {
    /**
     * The platform uses this creator to rebuild instances from a Parcel; it delegates to the
     * Parcel constructor, and newArray returns an empty array of the requested size.
     */
    public static final Parcelable.Creator<UploadAuthorization> CREATOR = new Parcelable.Creator<UploadAuthorization>() {
        @Override
        public UploadAuthorization createFromParcel(Parcel parcel) {
            return new UploadAuthorization(parcel);
        }

        @Override
        public UploadAuthorization[] newArray(int size) {
            return new UploadAuthorization[size];
        }
    };

    private String token;
    private long expire_time;
    private long real_expire_time;

    public UploadAuthorization() {
    }

    public UploadAuthorization(Parcel parcel) {
        // The read order must match writeToParcel exactly, or the values land in the wrong fields.
        token = parcel.readString();
        expire_time = parcel.readLong();
        real_expire_time = parcel.readLong();
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getReal_expire_time() {
        return real_expire_time;
    }

    public void setReal_expire_time(long real_expire_time) {
        this.real_expire_time = real_expire_time;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(token);
        parcel.writeLong(expire_time);
        parcel.writeLong(real_expire_time);
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the fields, so no special contents flag is reported.
        return 0;
    }
}
