/*
 * Holds four int relation values and moves them as JSON, named by @SerializedName, or as a Parcel.
 * All four fields are ints, so a mismatch in order between writeToParcel and the Parcel
 * constructor would not fail; it would silently swap values.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class UserRelation implements SerializableCompat,Parcelable {
    /**
     * Used by the JSON adapters, which create the bean and then assign its fields.
     */
    public UserRelation() {
    }

    public static final Creator<UserRelation> CREATOR = new Creator() {
        public UserRelation createFromParcel(Parcel parcel) {
            return new UserRelation(parcel);
        }

        public UserRelation[] newArray(int i) {
            return new UserRelation[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The Parcel order is is_friend, is_following, is_followed, is_real_friend, which differs
        // from the order the JSON adapters use. Only this order and the constructor's must match.
        parcel.writeInt(is_friend);
        parcel.writeInt(is_following);
        parcel.writeInt(is_followed);
        parcel.writeInt(is_real_friend);
    }

    /**
     * Reads in the same order writeToParcel writes.
     */
    public UserRelation(Parcel in) {
        this.is_friend = in.readInt();
        this.is_following = in.readInt();
        this.is_followed = in.readInt();
        this.is_real_friend = in.readInt();
    }

    @SerializedName("is_friend")
    public int is_friend;
    @SerializedName("is_following")
    public int is_following;
    @SerializedName("is_followed")
    public int is_followed;
    @SerializedName("is_real_friend")
    public int is_real_friend;
}
