/*
 * Holds an allow flag and a page string, with Gson names from SerializedName, and copies them
 * through an Android Parcel in a fixed order.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonType
public class CheckChallenge implements SerializableCompat, Parcelable {

    /**
     * Gson converts this field through IntToBooleanJsonAdapter rather than its default boolean
     * handling.
     */
    @JsonAdapter(IntToBooleanJsonAdapter.class)
    @SerializedName("allow_check")
    public boolean isAllowCheck;

    @SerializedName("challenge_schema_url")
    public String challengePageUrl;

    public CheckChallenge(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes first as one byte, 1 or 0, then the string. The Parcel constructor reads
        // the same order and treats any nonzero byte as true.
        dest.writeByte(this.isAllowCheck ? (byte) 1 : (byte) 0);
        dest.writeString(this.challengePageUrl);
    }

    public CheckChallenge(Parcel in) {
        this.isAllowCheck = in.readByte() != 0;
        this.challengePageUrl = in.readString();
    }

    public static final Parcelable.Creator<CheckChallenge> CREATOR = new Parcelable.Creator<CheckChallenge>() {

        @Override
        public CheckChallenge createFromParcel(Parcel source) {
            return new CheckChallenge(source);
        }

        @Override
        public CheckChallenge[] newArray(int size) {
            return new CheckChallenge[size];
        }
    };
}
