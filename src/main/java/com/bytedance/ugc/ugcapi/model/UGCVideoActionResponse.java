/*
 * Carries the error code, tip and message of a server reply. Gson maps them from JSON through the
 * SerializedName keys, and the object can also pass between Android components as a Parcel.
 */
package com.bytedance.ugc.ugcapi.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import lib.app.base.core.net.response.ErrorResponse;

public class UGCVideoActionResponse implements ErrorResponse, SerializableCompat, Parcelable {
    /**
     * CREATOR is how the platform rebuilds instances from a Parcel, through the Parcel constructor
     * below.
     */
    public static final Creator<UGCVideoActionResponse> CREATOR = new Creator() {
        @Override
        public Object createFromParcel(Parcel source) {
            return new UGCVideoActionResponse(source);
        }

        @Override
        public Object[] newArray(int size) {
            return new UGCVideoActionResponse[size];
        }
    };
    private static final long serialVersionUID = -3421113862435896477L;
    @SerializedName("err_tips")
    public String mErrorTips;
    @SerializedName("err_no")
    public int mErrorCode;
    @SerializedName("message")
    public String mMessage;

    public UGCVideoActionResponse() {
    }

    public UGCVideoActionResponse(Parcel in) {
        // Reads in the same order that writeToParcel writes: code, tips, then message. Changing
        // one order without the other would mix up the fields.
        this.mErrorCode = in.readInt();
        this.mErrorTips = in.readString();
        this.mMessage = in.readString();
    }

    @Override
    public int getErrorCode() {
        return this.mErrorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mErrorCode);
        dest.writeString(this.mErrorTips);
        dest.writeString(this.mMessage);
    }

    @Override
    public String getErrorTips() {
        return this.mErrorTips;
    }
}
