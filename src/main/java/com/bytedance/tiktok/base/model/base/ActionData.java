/*
 * Holds nine integer counters whose JSON keys come from Gson's SerializedName, and packs them into
 * an Android Parcel. writeToParcel and the Parcel constructor form a pair that must handle the
 * fields in the same order. CREATOR is what Android calls to rebuild instances from a parcel.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class ActionData implements SerializableCompat, Parcelable {

    @SerializedName("digg_count")
    public int digg_count;

    @SerializedName("bury_count")
    public int bury_count;

    @SerializedName("comment_count")
    public int comment_count;

    @SerializedName("forward_count")
    public int forward_count;

    @SerializedName("read_count")
    public int read_count;

    @SerializedName("user_digg")
    public int user_digg;

    @SerializedName("user_bury")
    public int user_bury;

    @SerializedName("user_repin")
    public int user_repin;

    /**
     * 播放数
     */
    @SerializedName("play_count")
    public int play_count;

    /**
     * Leaves every counter at 0 so the JSON adapters set only the keys they find.
     */
    public ActionData() {

    }


    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors, only plain ints.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order runs from forward_count to play_count and differs from the declarations. The
        // Parcel constructor must read in exactly this sequence, or values land in the wrong
        // fields.
        out.writeInt(forward_count);
        out.writeInt(comment_count);
        out.writeInt(read_count);
        out.writeInt(digg_count);
        out.writeInt(bury_count);
        out.writeInt(user_digg);
        out.writeInt(user_repin);
        out.writeInt(user_bury);
        out.writeInt(play_count);
    }

    public static final Parcelable.Creator<ActionData> CREATOR = new Parcelable.Creator<ActionData>() {

        @Override
        public ActionData createFromParcel(Parcel in) {
            return new ActionData(in);
        }

        @Override
        public ActionData[] newArray(int size) {
            return new ActionData[size];
        }
    };

    public ActionData(Parcel in) {
        forward_count = in.readInt();
        comment_count = in.readInt();
        read_count = in.readInt();
        digg_count = in.readInt();
        bury_count = in.readInt();
        user_digg = in.readInt();
        user_repin = in.readInt();
        user_bury = in.readInt();
        play_count = in.readInt();
    }
}
