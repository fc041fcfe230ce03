/*
 * Holds one read-count entry of three strings (a source, a display count and a read count) that
 * Android can pass through a Parcel and Gson can map by the annotated names. parseReadCount builds
 * a list of these entries from a JSON array of small arrays, using the list that the CellRef hands
 * back when there is one.
 */
package com.bytedance.ugc.ugcapi.module;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.common.utility.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ReadCountItem implements Parcelable {
    public static final Parcelable.Creator<ReadCountItem> CREATOR = new Parcelable.Creator() {
        @Override
        public ReadCountItem createFromParcel(Parcel in) {
            return new ReadCountItem(in);
        }

        @Override
        public ReadCountItem[] newArray(int size) {
            return new ReadCountItem[size];
        }
    };
    @SerializedName("itemDisplayCount")
    public String itemDisplayCount;
    @SerializedName("itemReadCount")
    public String itemReadCount;
    @SerializedName("itemSource")
    public String itemSource;

    public ReadCountItem(String itemSource, String itemDisplayCount, String itemReadCount) {
        this.itemSource = itemSource;
        this.itemDisplayCount = itemDisplayCount;
        this.itemReadCount = itemReadCount;
    }

    /**
     * Reads the fields in the same order writeToParcel writes them. If one order changes without
     * the other, the values come back swapped.
     */
    public ReadCountItem(Parcel in) {
        this.itemSource = in.readString();
        this.itemDisplayCount = in.readString();
        this.itemReadCount = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.itemSource);
        dest.writeString(this.itemDisplayCount);
        dest.writeString(this.itemReadCount);
    }

    /**
     * Each element of jsonArray should be an array [source, displayCount, readCount]. Elements
     * that are not arrays are skipped, and missing positions read as empty strings. The result is
     * the list from stashPopList, cleared first, or a new list when that call returns null.
     */
    public static List<ReadCountItem> parseReadCount(@NonNull CellRef cellRef, @NonNull JSONArray jsonArray) {
        List<ReadCountItem> itemList = cellRef.stashPopList(ReadCountItem.class);
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        itemList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONArray jsonObject = jsonArray.optJSONArray(i);
            if (jsonObject != null) {
                String source = jsonObject.optString(0);
                String displayCount = jsonObject.optString(1);
                String readCount = jsonObject.optString(2);
                // The first entry may come without a source; later ones need one
                if ((!StringUtils.isEmpty(displayCount) || !StringUtils.isEmpty(readCount)) && (i == 0 || !StringUtils.isEmpty(source))) {
                    itemList.add(new ReadCountItem(source, displayCount, readCount));
                }
            }
        }
        return itemList;
    }
}
