/*
 * Holds one user's profile fields and moves them both as JSON, with Gson key names given by
 * @SerializedName, and as an Android Parcel. A Parcel stores values without names, so
 * writeToParcel and the Parcel constructor must read and write the same fields in the same order
 * with the same types. Reading user_id as an int, or swapping two adjacent strings, would shift or
 * corrupt every field after it.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

/**
 * The keys below are also read and written by hand in UserInfo$NorteMexInfo, so a renamed or added
 * key must be changed there too.
 */
@JsonType
public class UserInfo implements SerializableCompat,Parcelable {
    /**
     * The JSON adapters need this no-argument constructor, because they create an empty bean and
     * then assign its fields one by one.
     */
    public UserInfo() {
    }

    /**
     * The platform looks this field up by its name when unparceling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<UserInfo> CREATOR = new Creator() {
        public UserInfo createFromParcel(Parcel parcel) {
            return new UserInfo(parcel);
        }

        // Returns an array of the requested size filled with nulls, which the platform then fills.
        public UserInfo[] newArray(int i) {
            return new UserInfo[i];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order starts with the long user_id and then mixes strings and ints. Each
        // position here must match the read at the same position in the Parcel constructor.
        parcel.writeLong(user_id);
        parcel.writeString(name);
        parcel.writeString(desc);
        parcel.writeString(schema);
        parcel.writeString(avatar_url);
        parcel.writeString(user_auth_info);
        parcel.writeString(user_verified);
        parcel.writeString(verified_content);
        parcel.writeString(user_decoration);
        parcel.writeString(real_name);
        parcel.writeString(origin_profile_url);
        parcel.writeInt(live_info_type);
        parcel.writeString(room_schema);
        parcel.writeInt(live_business_type);
        parcel.writeInt(gender);
        parcel.writeString(origin_user_id);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them.
     */
    public UserInfo(Parcel in) {
        this.user_id = in.readLong();
        this.name = in.readString();
        this.desc = in.readString();
        this.schema = in.readString();
        this.avatar_url = in.readString();
        this.user_auth_info = in.readString();
        this.user_verified = in.readString();
        this.verified_content = in.readString();
        this.user_decoration = in.readString();
        this.real_name = in.readString();
        this.origin_profile_url = in.readString();
        this.live_info_type = in.readInt();
        this.room_schema = in.readString();
        this.live_business_type = in.readInt();
        this.gender = in.readInt();
        this.origin_user_id = in.readString();
    }

    /**
     * user_id is a long, 8 bytes in a Parcel, so both Parcel methods use the long calls for it.
     */
    @SerializedName("user_id")
    public long user_id;
    @SerializedName("name")
    public String name;
    @SerializedName("desc")
    public String desc;
    @SerializedName("schema")
    public String schema;
    @SerializedName("avatar_url")
    public String avatar_url;
    @SerializedName("user_auth_info")
    public String user_auth_info;
    @SerializedName("user_verified")
    public String user_verified;
    @SerializedName("verified_content")
    public String verified_content;
    @SerializedName("user_decoration")
    public String user_decoration;
    @SerializedName("real_name")
    public String real_name;
    @SerializedName("origin_profile_url")
    public String origin_profile_url;
    /**
     * The three int fields default to 0 when a JSON key is missing, so 0 cannot be told apart from
     * an absent value.
     */
    @SerializedName("live_info_type")
    public int live_info_type;
    @SerializedName("room_schema")
    public String room_schema;
    @SerializedName("live_business_type")
    public int live_business_type;
    @SerializedName("gender")
    public int gender;
    @SerializedName("origin_user_id")
    public String origin_user_id;
}
