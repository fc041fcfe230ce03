package com.bytedance.tiktok.base.model.topic;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;

/**
 * One side of a topic vote: the role a follow-shoot takes part as. Field names match the JSON keys.
 */
@JsonType
public class FollowShootParams implements Parcelable {

    public String role_name;
    public int role_type;

    public FollowShootParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(role_name);
        out.writeInt(role_type);
    }

    public FollowShootParams(Parcel in) {
        role_name = in.readString();
        role_type = in.readInt();
    }

    public static final Parcelable.Creator<FollowShootParams> CREATOR = new Parcelable.Creator<FollowShootParams>() {
        @Override
        public FollowShootParams createFromParcel(Parcel source) {
            return new FollowShootParams(source);
        }

        @Override
        public FollowShootParams[] newArray(int size) {
            return new FollowShootParams[size];
        }
    };
}
