/*
 * Holds an icon URL, a label and a target URL. It can be built from JSON, from a serializable
 * entity, or from a Parcel. isValidSpreadIcon needs all three to be non-empty. writeToParcel and
 * the Parcel constructor must use the same field order.
 */
package com.bytedance.article.common.model.detail;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class SpreadIcon implements Parcelable {
    public String mIconUrl;
    public String mLabel;
    public String mTargetUrl;

    /**
     * Its field names match the JSON keys, in snake case.
     */
    public static class SpreadIconEntity implements SerializableCompat {
        public String icon_url;
        public String label;
        public String target_url;
    }

    public boolean isValidSpreadIcon() {
        return !TextUtils.isEmpty(this.mIconUrl) && !TextUtils.isEmpty(this.mLabel) && !TextUtils.isEmpty(this.mTargetUrl);
    }

    public SpreadIcon() {
    }

    /**
     * Returns null only for null input. Missing keys default to "", so the fields are never null
     * on this path.
     */
    public static SpreadIcon extractFromIconInfoJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        SpreadIcon spreadIcon = new SpreadIcon();
        spreadIcon.mIconUrl = jsonObject.optString("icon_url", "");
        spreadIcon.mLabel = jsonObject.optString("label", "");
        spreadIcon.mTargetUrl = jsonObject.optString("target_url", "");
        return spreadIcon;
    }

    /**
     * Copies the fields as they are, so they may be null. TextUtils.isEmpty treats null as empty,
     * so isValidSpreadIcon reports such an icon as invalid.
     */
    public static SpreadIcon fromSpreadIconEntity(SpreadIconEntity spreadIconEntity) {
        if (spreadIconEntity == null) {
            return null;
        }
        SpreadIcon spreadIcon = new SpreadIcon();
        spreadIcon.mIconUrl = spreadIconEntity.icon_url;
        spreadIcon.mLabel = spreadIconEntity.label;
        spreadIcon.mTargetUrl = spreadIconEntity.target_url;
        return spreadIcon;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // The order here must match the reads in the Parcel constructor, or values land in the
        // wrong fields.
        parcel.writeString(this.mIconUrl);
        parcel.writeString(this.mLabel);
        parcel.writeString(this.mTargetUrl);
    }

    public SpreadIcon(Parcel parcel) {
        this.mIconUrl = parcel.readString();
        this.mLabel = parcel.readString();
        this.mTargetUrl = parcel.readString();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<SpreadIcon> CREATOR = new Parcelable.Creator<SpreadIcon>() {
        @Override // android.os.Parcelable.Creator
        public SpreadIcon createFromParcel(Parcel parcel) {
            return new SpreadIcon(parcel);
        }

        @Override // android.os.Parcelable.Creator
        public SpreadIcon[] newArray(int size) {
            return new SpreadIcon[size];
        }
    };
}
