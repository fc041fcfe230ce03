/*
 * Holds a longitude, a latitude and a place name. It moves them through Gson, using the keys set
 * by SerializedName, through a Parcel, or out of an org.json object.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class Geography implements SerializableCompat, Parcelable {

    @SerializedName("longitude")
    public float mLongitude;
    @SerializedName("latitude")
    public float mLatitude;
    @SerializedName("position")
    public String mPosition;

    public Geography() {

    }

    public Geography(float longitude, float latitude, String position) {
        this.mLongitude = longitude;
        this.mLatitude = latitude;
        this.mPosition = position;
    }

    /**
     * Reads the two floats and the string in the same order that writeToParcel writes them.
     */
    public Geography(Parcel in) {
        mLongitude = in.readFloat();
        mLatitude = in.readFloat();
        mPosition = in.readString();
    }

    public Geography(JSONObject json) {
        if (json == null) {
            return;
        }
        // Coordinates are read as strings and then parsed, so both numeric and quoted JSON values
        // work. A missing key gives an empty string, Float.valueOf throws, and the catch leaves
        // the value at 0. If longitude parses and latitude fails, longitude keeps its value and
        // latitude stays 0.
        try {
            mLongitude = Float.valueOf(json.optString("longitude"));
            mLatitude = Float.valueOf(json.optString("latitude"));
        } catch (Exception e) {
        }
        // Position is read even when the coordinates failed to parse.
        mPosition = json.optString("position");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(mLongitude);
        dest.writeFloat(mLatitude);
        dest.writeString(mPosition);
    }

    public static final Creator<Geography> CREATOR = new Creator<Geography>() {
        @Override
        public Geography createFromParcel(Parcel in) {
            return new Geography(in);
        }

        @Override
        public Geography[] newArray(int size) {
            return new Geography[size];
        }
    };
}
