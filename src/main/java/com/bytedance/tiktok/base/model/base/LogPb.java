/*
 * Holds three logging strings, impr_id, is_reposted and repost_gid, which can be turned into a
 * JSONObject or sent through a Parcel. is_reposted and repost_gid start as empty strings, while
 * impr_id starts as null.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class LogPb implements Parcelable, SerializableCompat {
    public static final Creator<LogPb> CREATOR = new Creator<LogPb>() {
        /**
         * 重写createFromParcel方法,创建序列化实例
         */
        @Override
        public LogPb createFromParcel(Parcel parcel) {
            return new LogPb(parcel);
        }

        /**
         * 重写newArray方法，创建序列化数组
         */
        @Override
        public LogPb[] newArray(int size) {
            return new LogPb[size];
        }
    };//序列化实现方法

    @SerializedName("impr_id")
    public String impr_id;
    @SerializedName("is_reposted")
    public String is_reposted = "";
    @SerializedName("repost_gid")
    public String repost_gid = "";

    /**
     * A null field is left out of the result because org.json removes a key whose value is null; a
     * new LogPb therefore lacks impr_id. The method returns null only if a put throws.
     */
    public JSONObject toJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("impr_id", this.impr_id);
            jsonObject.put("is_reposted", this.is_reposted);
            jsonObject.put("repost_gid", this.repost_gid);
            return jsonObject;
        } catch (Exception unused) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, since a Parcel keeps no field names.
        dest.writeString(this.impr_id);
        dest.writeString(this.is_reposted);
        dest.writeString(this.repost_gid);
    }

    public LogPb() {

    }

    /*成员变量初始化*/
    public LogPb(Parcel in) {
        // The field initializers run first and are then overwritten, so an is_reposted or
        // repost_gid that was written as null comes back null rather than "".
        this.impr_id = in.readString();
        this.is_reposted = in.readString();
        this.repost_gid = in.readString();
    }
}
