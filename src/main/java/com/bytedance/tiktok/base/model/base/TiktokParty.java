/*
 * Holds one party record as public fields that Gson annotations map to snake_case keys, and
 * flattens it to a Parcel and back in a fixed order.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class TiktokParty implements SerializableCompat, Parcelable {
    @SerializedName("activity_info")
    public String activityInfo;
    @SerializedName("activity_type")
    public int activityType;
    @SerializedName("bonus")
    public int bonus;
    @SerializedName("forum_id")
    public long forumId;
    @SerializedName("concern_id")
    public long concernId;
    @SerializedName("labels")
    public String labels;
    @SerializedName("name")
    public String name;
    @SerializedName("open_url")
    public String openUrl;
    @SerializedName("rank")
    public int rank;
    @SerializedName("show_on_list")
    public int showOnList;

    public TiktokParty() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: activityInfo, bonus, forumId,
     * concernId, labels, name, openUrl, rank, showOnList, activityType. This differs from
     * declaration order, so a new field must go at the same position in both methods, or every
     * later value is read from the wrong bytes.
     */
    public TiktokParty(Parcel in) {
        activityInfo = in.readString();
        bonus = in.readInt();
        forumId = in.readLong();
        concernId = in.readLong();
        labels = in.readString();
        name = in.readString();
        openUrl = in.readString();
        rank = in.readInt();
        showOnList = in.readInt();
        activityType = in.readInt();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityInfo);
        dest.writeInt(bonus);
        dest.writeLong(forumId);
        dest.writeLong(concernId);
        dest.writeString(labels);
        dest.writeString(name);
        dest.writeString(openUrl);
        dest.writeInt(rank);
        dest.writeInt(showOnList);
        dest.writeInt(activityType);
    }

    /**
     * Parcelable needs this static CREATOR to rebuild instances; newArray returns an array of
     * nulls.
     */
    public static final Creator<TiktokParty> CREATOR = new Creator<TiktokParty>() {
        @Override
        public TiktokParty createFromParcel(Parcel in) {
            return new TiktokParty(in);
        }

        @Override
        public TiktokParty[] newArray(int size) {
            return new TiktokParty[size];
        }
    };
}
