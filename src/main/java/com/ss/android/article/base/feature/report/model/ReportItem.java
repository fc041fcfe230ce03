/*
 * A report option for a choice list. It holds the option text and a numeric type, read from the
 * JSON keys text and type, plus a local selection flag. Instances are built from a JSON object or
 * array through JSONConverter, or rebuilt from a Parcel when passed between Android components.
 */
package com.ss.android.article.base.feature.report.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.serilization.JSONConverter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportItem implements Parcelable {

    @SerializedName("text")
    public String content;

    @SerializedName("type")
    public int type;

    public boolean isSelected = false;

    public ReportItem() {

    }

    public static ReportItem parse(JSONObject jsonObject) {
        // A null input returns null without calling the converter.
        if (jsonObject == null) {
            return null;
        }
        // The anonymous TypeToken subclass captures the full generic type. The list variant below
        // needs this because erasure would otherwise lose the element type.
        Type REPORT_ITEM_TYPE = new TypeToken<ReportItem>() {
        }.getType();
        return JSONConverter.fromJsonSafely(jsonObject.toString(), REPORT_ITEM_TYPE);
    }

    public static List<ReportItem> parse(JSONArray jsonArray) {
        if (jsonArray == null) {
            return null;
        }
        Type REPORT_ITEM_LIST_TYPE = new TypeToken<List<ReportItem>>() {
        }.getType();
        return JSONConverter.fromJsonSafely(jsonArray.toString(), REPORT_ITEM_LIST_TYPE);
    }

    public boolean isValid() {
        // An item is valid only with non-empty text and a type of zero or more. For example, type
        // -1 or empty text fails.
        return !StringUtils.isEmpty(this.content) && this.type >= 0;
    }

    public ReportItem(Parcel in) {
        // Fields are read in the order writeToParcel writes them: type, content, then the
        // selection byte. Changing one order without the other corrupts the values.
        this.type = in.readInt();
        this.content = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.content);
        // The flag is stored as a byte: 1 when selected, 0 otherwise.
        dest.writeByte((byte) (this.isSelected ? 1 : 0));
    }

    @Override public int describeContents() {
        return 0;
    }

    public static final Creator<ReportItem> CREATOR = new Creator<ReportItem>() {
        @Override public ReportItem createFromParcel(Parcel source) {
            return new ReportItem(source);
        }

        @Override public ReportItem[] newArray(int size) {
            return new ReportItem[size];
        }
    };
}
