/*
 * Holds the effect id, filter id, eye and face beautify levels and effect type, and round-trips
 * them through a Parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class TiktokEffect implements SerializableCompat, Parcelable {

    @SerializedName("effect_id")
    public String effectId;        //特效id
    @SerializedName("filter_id")
    public String filterId;    //滤镜id
    @SerializedName("beautify_eye")
    public int beautifyEye; //美眼
    @SerializedName("beautify_face")
    public int beautifyFace; //美脸
    @SerializedName("effect_type")
    public String effectType;    //特效类型

    /**
     * CREATOR is the hook the platform uses to build TiktokEffect instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<TiktokEffect> CREATOR = new Parcelable.Creator<TiktokEffect>() {
        @Override
        public TiktokEffect createFromParcel(Parcel in) {
            return new TiktokEffect(in);
        }

        @Override
        public TiktokEffect[] newArray(int size) {
            return new TiktokEffect[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as string, string, int, int, string: effectId, filterId, beautifyEye,
        // beautifyFace, effectType. TiktokEffect(Parcel) reads them back in this same order, so
        // any new field must be added at the same position on both sides.
        dest.writeString(effectId);
        dest.writeString(filterId);
        dest.writeInt(beautifyEye);
        dest.writeInt(beautifyFace);
        dest.writeString(effectType);
    }

    public TiktokEffect() {
    }

    public TiktokEffect(Parcel in) {
        effectId = in.readString();
        filterId = in.readString();
        beautifyEye = in.readInt();
        beautifyFace = in.readInt();
        effectType = in.readString();
    }
}
