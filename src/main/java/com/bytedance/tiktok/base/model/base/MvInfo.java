/*
 * Holds one MV entry: an id, a name and a list of cover URL strings, with Gson key names, Parcel
 * support and a validity check.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonType
public class MvInfo implements Parcelable, SerializableCompat {

    @SerializedName("mv_id")
    public String mvId;

    @SerializedName("mv_cover_list")
    public List<String> mvCoverUrlList;

    @SerializedName("mv_name")
    public String mvName;

    public static final Creator<MvInfo> CREATOR = new Creator<MvInfo>() {
        @Override
        public MvInfo createFromParcel(Parcel source) {
            return new MvInfo(source);
        }

        @Override
        public MvInfo[] newArray(int size) {
            return new MvInfo[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: mvId, mvName, then the list.
     * createStringArrayList returns null when a null list was written, so a null list stays null
     * after the round trip.
     */
    public MvInfo(Parcel source) {
        mvId = source.readString();
        mvName = source.readString();
        mvCoverUrlList = source.createStringArrayList();
    }

    public MvInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mvId);
        dest.writeString(mvName);
        dest.writeStringList(mvCoverUrlList);
    }

    public boolean isDataValid() {
        // Valid only when mvId is non-null and non-empty and the cover list has at least one
        // entry. For example, mvId "12" with an empty list gives false, and the same id with one
        // URL gives true. The name is not checked.
        return !TextUtils.isEmpty(mvId) && mvCoverUrlList != null && !mvCoverUrlList.isEmpty();
    }
}
