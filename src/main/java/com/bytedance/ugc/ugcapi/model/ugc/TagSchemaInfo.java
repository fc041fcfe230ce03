/*
 * Holds a start, an end and a schema string. Gson maps them to the keys start, end and schema, and
 * they are copied through a Parcel or Java serialization.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TagSchemaInfo implements Parcelable, Serializable {

    @SerializedName("start")
    public int mStart;
    @SerializedName("end")
    public int mEnd;
    @SerializedName("schema")
    public String mSchema;

    public TagSchemaInfo() {

    }

    /**
     * Reads the two ints and the string in the order that writeToParcel writes them; changing one
     * side alone shifts every later field.
     */
    public TagSchemaInfo(Parcel in) {
        mStart = in.readInt();
        mEnd = in.readInt();
        mSchema = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mStart);
        dest.writeInt(mEnd);
        dest.writeString(mSchema);
    }

    public static final Creator<TagSchemaInfo> CREATOR = new Creator<TagSchemaInfo>() {
        @Override
        public TagSchemaInfo createFromParcel(Parcel in) {
            return new TagSchemaInfo(in);
        }

        @Override
        public TagSchemaInfo[] newArray(int size) {
            return new TagSchemaInfo[size];
        }
    };
}
