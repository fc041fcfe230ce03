/*
 * Groups a user's info, relation and relation-count objects, each mapped to its JSON key by a Gson
 * annotation and written into a Parcel as a nested Parcelable.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class User implements SerializableCompat, Parcelable {
    @SerializedName("info")
    public UserInfo info;
    @SerializedName("relation")
    public UserRelation relation;
    @SerializedName("relation_count")
    public UserRelationCount relation_count;

    public User() {
    }

    /**
     * Reads the three nested values in the order writeToParcel writes them. readParcelable needs
     * each type's class loader to find the class named in the parcel, and a null field comes back
     * as null.
     */
    public User(Parcel in) {
        info = in.readParcelable(UserInfo.class.getClassLoader());
        relation = in.readParcelable(UserRelation.class.getClassLoader());
        relation_count = in.readParcelable(UserRelationCount.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(info, flags);
        dest.writeParcelable(relation, flags);
        dest.writeParcelable(relation_count, flags);
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
