/*
 * Holds a post's forward count and moves it between a JSON object, an Android Parcel and back,
 * while also marked serializable. The Parcel form is a single int, so the Parcel constructor and
 * writeToParcel must stay in step.
 */
package com.bytedance.ugc.ugcapi.model.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONObject;

public class ForwardInfo implements SerializableCompat, Parcelable {
    public int forward_count;

    public ForwardInfo() {
    }

    public ForwardInfo(JSONObject object) {
        if (object != null) {
            // optInt yields 0 when the key is absent, so a null object and a missing key both
            // leave the count at 0.
            this.forward_count = object.optInt("forward_count");
        }
    }

    public ForwardInfo(Parcel parcel) {
        // Reads fields in the exact order writeToParcel writes them; adding a field means changing
        // both places together.
        this.forward_count = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.forward_count);
    }

    /**
     * Used by the Parcelable machinery to rebuild instances through the Parcel constructor and to
     * size typed arrays.
     */
    public static final Parcelable.Creator<ForwardInfo> CREATOR = new Parcelable.Creator<ForwardInfo>() {
        @Override
        public ForwardInfo createFromParcel(Parcel parcel) {
            return new ForwardInfo(parcel);
        }

        @Override
        public ForwardInfo[] newArray(int size) {
            return new ForwardInfo[size];
        }
    };
}
