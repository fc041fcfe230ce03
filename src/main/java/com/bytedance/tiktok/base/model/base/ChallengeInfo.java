/*
 * Holds whether a challenge is allowed plus three strings, with Gson names from SerializedName,
 * and copies them through an Android Parcel. writeToParcel and the Parcel constructor must agree
 * on field order, and CREATOR rebuilds instances from a parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

@JsonType
public class ChallengeInfo implements SerializableCompat, Parcelable {

    /**
     * Gson reads and writes this field through IntToBooleanJsonAdapter instead of its default
     * boolean handling.
     */
    @JsonAdapter(IntToBooleanJsonAdapter.class)
    @SerializedName("allow_challenge")
    public boolean isAllowChallenge;

    @SerializedName("challenge_award")
    public String challengeAward;

    @SerializedName("challenge_rule")
    public String challegeRuleStr;

    @SerializedName("challenge_schema_url")
    public String challengeReadyPageUrl;

    public ChallengeInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as one byte, 1 for true and 0 for false. The constructor treats any
        // nonzero byte as true. The three strings follow in the order the constructor reads them.
        dest.writeByte(this.isAllowChallenge ? (byte) 1 : (byte) 0);
        dest.writeString(this.challengeAward);
        dest.writeString(this.challegeRuleStr);
        dest.writeString(this.challengeReadyPageUrl);
    }

    public ChallengeInfo(Parcel in) {
        this.isAllowChallenge = in.readByte() != 0;
        this.challengeAward = in.readString();
        this.challegeRuleStr = in.readString();
        this.challengeReadyPageUrl = in.readString();
    }

    public static final Parcelable.Creator<ChallengeInfo> CREATOR = new Parcelable.Creator<ChallengeInfo>() {

        @Override
        public ChallengeInfo createFromParcel(Parcel source) {
            return new ChallengeInfo(source);
        }

        @Override
        public ChallengeInfo[] newArray(int size) {
            return new ChallengeInfo[size];
        }
    };
}
