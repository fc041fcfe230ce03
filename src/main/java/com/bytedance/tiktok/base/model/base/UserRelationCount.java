/*
 * Holds two follower counts and moves them as JSON or as a Parcel. Both fields are ints, so
 * writeToParcel and the Parcel constructor must keep the same order, followings_count first;
 * swapping only one side would swap the two counts without any error.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class UserRelationCount implements SerializableCompat,Parcelable {
    /**
     * Required by the JSON adapters, which create the bean first and then set its counts.
     */
    public UserRelationCount() {
    }

    public static final Creator<UserRelationCount> CREATOR = new Creator() {
        public UserRelationCount createFromParcel(Parcel parcel) {
            return new UserRelationCount(parcel);
        }

        public UserRelationCount[] newArray(int i) {
            return new UserRelationCount[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(followings_count);
        parcel.writeInt(followers_count);
    }

    /**
     * Reads followings_count before followers_count, matching writeToParcel.
     */
    public UserRelationCount(Parcel in) {
        this.followings_count = in.readInt();
        this.followers_count = in.readInt();
    }

    @SerializedName("followings_count")
    public int followings_count;
    @SerializedName("followers_count")
    public int followers_count;
}
