/*
 * Carries one comment's id, text, rich-span string and user info, and can travel between Android
 * components as a Parcel as well as through Java serialization.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one comment as read from JSON. The serialized names must match the keys used in
 * Comment$NorteMexInfo, including "cotent_rich_span" as spelled.
 */
@JsonType
public class Comment implements Serializable, Keepable, Parcelable {
    @SerializedName("comment_id")
    public long commentId;
    @SerializedName("content")
    public String content;
    @SerializedName("cotent_rich_span")
    public String contentRichSpan;
    @SerializedName("user_info")
    public UserInfo userInfo;

    public Comment() {
    }

    /**
     * The write order (id, content, rich span, user info) must match the read order in
     * Comment(Parcel); changing one without the other shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.commentId);
        dest.writeString(this.content);
        dest.writeString(this.contentRichSpan);
        dest.writeParcelable(this.userInfo, flags);
    }

    public Comment(Parcel in) {
        this.commentId = in.readLong();
        this.content = in.readString();
        this.contentRichSpan = in.readString();
        // Passing UserInfo's class loader lets the parcel code instantiate the nested object.
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild Comment instances, and arrays
     * of them, from a Parcel.
     */
    public static final Parcelable.Creator<Comment> CREATOR = new Parcelable.Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel source) {
            return new Comment(source);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
