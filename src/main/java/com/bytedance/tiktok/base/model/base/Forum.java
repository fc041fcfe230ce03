/*
 * Holds a forum's id, name, avatar URL, schema, decoration text and two integer fields. Gson names
 * bind these fields to JSON, and Parcelable lets a Forum be passed between Android components.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.google.gson.annotations.SerializedName;

@JsonType
public class Forum implements Parcelable {
    /**
     * Android looks up this static CREATOR to rebuild Forum instances and arrays from a Parcel.
     */
    public static final Creator<Forum> CREATOR = new Creator<Forum>() {
        @Override
        public Forum createFromParcel(Parcel parcel) {
            return new Forum(parcel);
        }

        @Override
        public Forum[] newArray(int i) {
            return new Forum[i];
        }
    };

    @SerializedName("avatar_url")
    public String mAvatarUrl;

    @SerializedName("forum_id")
    public long mId;

    @SerializedName("forum_name")
    public String mName;

    @SerializedName("schema")
    public String mSchema;

    @SerializedName("decorate")
    public String decorate;
    @SerializedName("forum_pack")
    public int forumPack;
    @SerializedName("is_following")
    public int isFollowing;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A Parcel stores no field names, so this order (id, name, avatar, schema, pack, decorate,
        // following) must match Forum(Parcel) exactly; reordering one side alone would put values
        // into the wrong fields.
        parcel.writeLong(this.mId);
        parcel.writeString(this.mName);
        parcel.writeString(this.mAvatarUrl);
        parcel.writeString(this.mSchema);
        parcel.writeInt(this.forumPack);
        parcel.writeString(this.decorate);
        parcel.writeInt(this.isFollowing);
    }

    public Forum() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them.
     */
    public Forum(Parcel parcel) {
        this.mId = parcel.readLong();
        this.mName = parcel.readString();
        this.mAvatarUrl = parcel.readString();
        this.mSchema = parcel.readString();
        this.forumPack = parcel.readInt();
        this.decorate = parcel.readString();
        this.isFollowing = parcel.readInt();
    }
}
