/*
 * Holds a tip and a description that Gson reads from JSON keys of the same names. It carries both
 * between Android components as a Parcelable.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseModel implements Parcelable {

    @SerializedName("tip")
    private String tip;
    @SerializedName("description")
    private String description;

    public BaseModel() {
        super();
    }

    public String getDescription() {
        return description;
    }

    public String getTip() {
        return tip;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes tip and then description; the Parcel constructor must read them in this same
        // order, or the two fields come back swapped.
        dest.writeString(this.tip);
        dest.writeString(this.description);
    }

    public BaseModel(Parcel in) {
        this.tip = in.readString();
        this.description = in.readString();
    }

    /**
     * The Android framework uses this Creator to rebuild instances from a Parcel and to allocate
     * typed arrays of the given size.
     */
    public static final Creator<BaseModel> CREATOR = new Creator<BaseModel>() {
        public BaseModel createFromParcel(Parcel source) {
            return new BaseModel(source);
        }

        public BaseModel[] newArray(int size) {
            return new BaseModel[size];
        }
    };
}
