/*
 * Holds one deversion's id, name, type code, sub type, icon and schema URLs, and an optional Extra
 * of challenge data. The type checks compare deversionType and subType against fixed codes. The
 * Extra accessors read or change the nested object and fall back to defaults, or do nothing, when
 * it is null. Both classes can move as Parcels, each with a fixed field order.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@JsonType
public class Deversion implements SerializableCompat, Parcelable {
    @SerializedName("deversion_id")
    public String deversionId;
    @SerializedName("deversion_name")
    public String deversionName;
    @SerializedName("deversion_type")
    public int deversionType;
    @SerializedName("extra")
    public Extra extra;
    @SerializedName("icon_url")
    public String iconUrl;
    @SerializedName("schema_url")
    public String schemaUrl;
    @SerializedName("sub_type")
    public int subType;

    public Deversion() {
    }

    /**
     * Returns -1 when extra is null, the same value Extra starts with, so a missing extra and a
     * count that was never sent look alike to callers.
     */
    public int getChallengeCount() {
        Extra extra = this.extra;
        if (extra != null) {
            return extra.count;
        }
        return -1;
    }

    /**
     * Returns 0 when extra is null.
     */
    public long getMPGid() {
        Extra extra = this.extra;
        if (extra != null) {
            return extra.mpGid;
        }
        return 0;
    }

    /**
     * Both codes are needed. Type 5 with subType 3 is true; type 5 with subType 2 is false here
     * but true from isInstantGame; type 1 with subType 3 is false.
     */
    public boolean isChallengeGame() {
        return isMicroGame() && this.subType == 3;
    }

    /**
     * Only the exact value 1 counts; 0, 2 or a null extra give false.
     */
    public boolean isChallenged() {
        Extra extra = this.extra;
        return extra != null && extra.isChallenged == 1;
    }

    public boolean isInstantGame() {
        return isMicroGame() && this.subType == 2;
    }

    public boolean isMicroApp() {
        return this.deversionType == 1;
    }

    public boolean isMicroGame() {
        return this.deversionType == 5;
    }

    /**
     * Same rule as isChallenged: only showChallenged == 1 with a non-null extra gives true.
     */
    public boolean isShowChallengeCount() {
        Extra extra = this.extra;
        return extra != null && extra.showChallenged == 1;
    }

    /**
     * Does nothing when extra is null. The flag is stored as 1 or 0 to match the int form used in
     * JSON.
     */
    public void setChallenged(boolean isChallenged) {
        Extra extra = this.extra;
        if (extra != null) {
            extra.isChallenged = isChallenged ? 1 : 0;
        }
    }

    /**
     * Also does nothing without an extra, so the count is silently dropped.
     */
    public void setChallengedCount(int count) {
        Extra extra = this.extra;
        if (extra != null) {
            extra.count = count;
        }
    }


    /**
     * Holds the challenge count and flags plus mp_gid for a Deversion. The flags are ints that are
     * read as true only when they equal 1.
     */
    @JsonType
    public static class Extra implements Serializable, Keepable, Parcelable {
        /**
         * count starts at -1, so both parsers leave it at -1 when the key is absent, whereas the
         * other fields stay 0.
         */
        @SerializedName("count")
        public int count = -1;
        @SerializedName("is_challenged")
        public int isChallenged;
        @SerializedName("show_challenged")
        public int showChallenged;
        @SerializedName("mp_gid")
        public long mpGid;

        public Extra() {
        }

        /**
         * The write order (count, isChallenged, showChallenged, mpGid) must match the constructor
         * below.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.count);
            dest.writeInt(this.isChallenged);
            dest.writeInt(this.showChallenged);
            dest.writeLong(this.mpGid);
        }

        public Extra(Parcel in) {
            this.count = in.readInt();
            this.isChallenged = in.readInt();
            this.showChallenged = in.readInt();
            this.mpGid = in.readLong();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android uses this static CREATOR to rebuild Extra instances from a Parcel.
         */
        public static final Parcelable.Creator<Extra> CREATOR = new Parcelable.Creator<Extra>() {
            @Override
            public Extra createFromParcel(Parcel source) {
                return new Extra(source);
            }

            @Override
            public Extra[] newArray(int size) {
                return new Extra[size];
            }
        };
    }

    /**
     * The write order (type, id, schema URL, icon URL, name, subType, extra) must match
     * Deversion(Parcel) exactly.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.deversionType);
        dest.writeString(this.deversionId);
        dest.writeString(this.schemaUrl);
        dest.writeString(this.iconUrl);
        dest.writeString(this.deversionName);
        dest.writeInt(this.subType);
        dest.writeParcelable(this.extra, flags);
    }

    public Deversion(Parcel in) {
        this.deversionType = in.readInt();
        this.deversionId = in.readString();
        this.schemaUrl = in.readString();
        this.iconUrl = in.readString();
        this.deversionName = in.readString();
        this.subType = in.readInt();
        // Extra's class loader lets the parcel code rebuild the nested object, which is null if it
        // was written as null.
        this.extra = in.readParcelable(Extra.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Deversion> CREATOR = new Parcelable.Creator<Deversion>() {
        @Override
        public Deversion createFromParcel(Parcel source) {
            return new Deversion(source);
        }

        @Override
        public Deversion[] newArray(int size) {
            return new Deversion[size];
        }
    };
}
