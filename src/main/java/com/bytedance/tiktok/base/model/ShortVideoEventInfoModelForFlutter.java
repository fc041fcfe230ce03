/*
 * Holds the event fields of a short video, with SerializedName keys that match the adapter's JSON
 * keys. It moves between components as a Parcelable and can also be filled straight from a
 * JSONObject by initFromJson. A Parcel carries no field names, so writeToParcel and the Parcel
 * constructor must handle the same fields in the same order and with the same types.
 */
package com.bytedance.tiktok.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@JsonType
public class ShortVideoEventInfoModelForFlutter implements Parcelable {

    @SerializedName("card_id")
    public int cardId;

    @SerializedName("card_position")
    public String cardPosition;

    @SerializedName("list_entrance")
    public String listEntrance;

    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("enter_from")
    public String enterFrom;

    @SerializedName("arale_track")
    public String araleTrack;

    @SerializedName("superior_page")
    public String superiorPage;

    @SerializedName("sample_video_position")
    public int sampleVideoPosition;

    @SerializedName("topic_activity_name")
    public String topicActivityName;

    @SerializedName("big_card_id")
    public int bigCardId;

    /**
     * A null object gives a default model. Unlike the adapter's fromJSONObject, every field is
     * assigned here, so a missing string key becomes "" and a missing int key becomes 0. For
     * example, {} gives cardPosition "" instead of null.
     */
    public static ShortVideoEventInfoModelForFlutter initFromJson(JSONObject jsonObject) {
        ShortVideoEventInfoModelForFlutter model = new ShortVideoEventInfoModelForFlutter();
        if (jsonObject == null) {
            return model;
        }

        model.cardId = jsonObject.optInt("card_id");
        model.cardPosition = jsonObject.optString("card_position");
        model.listEntrance = jsonObject.optString("list_entrance");
        model.categoryName = jsonObject.optString("category_name");
        model.enterFrom = jsonObject.optString("enter_from");
        model.araleTrack = jsonObject.optString("arale_track");
        model.superiorPage = jsonObject.optString("superior_page");
        model.sampleVideoPosition = jsonObject.optInt("sample_video_position");
        model.topicActivityName = jsonObject.optString("topic_activity_name");
        model.bigCardId = jsonObject.optInt("big_card_id");
        model.entrance = jsonObject.optInt("entrance");
        return model;
    }

    /**
     * 0-其他入口，1-fv卡片入口(feed卡片上的入口)，2-profile入口(作者主页上的入口)，3-全屏入口(全屏内进入聚合页)
     * 4-搜索按钮入口
     */
    @SerializedName("entrance")
    public int entrance;
    /**
     * The named values for entrance; nothing checks stored values against them, so any other int
     * passes through unchanged.
     */
    public static final int ENTRANCE_OTHOER      = 0;
    public static final int ENTRANCE_FEED_CARD   = 1;
    public static final int ENTRANCE_PROFILE     = 2;
    public static final int ENTRANCE_FULL_SCREEN = 3;
    public static final int ENTRANCE_SEARCH      = 4;

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the wire order. Add a new field at the same position in the Parcel constructor,
        // or every value after it is read into the wrong field.
        dest.writeInt(this.cardId);
        dest.writeString(this.cardPosition);
        dest.writeString(this.listEntrance);
        dest.writeString(this.categoryName);
        dest.writeString(this.enterFrom);
        dest.writeString(this.araleTrack);
        dest.writeString(this.superiorPage);
        dest.writeInt(this.sampleVideoPosition);
        dest.writeString(this.topicActivityName);
        dest.writeInt(this.bigCardId);
        dest.writeInt(this.entrance);
    }

    /**
     * Leaves the ints at 0 and the strings at null; the JSON readers and initFromJson start from
     * this state.
     */
    public ShortVideoEventInfoModelForFlutter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; a single mismatch shifts every
     * later value.
     */
    public ShortVideoEventInfoModelForFlutter(Parcel in) {
        this.cardId = in.readInt();
        this.cardPosition = in.readString();
        this.listEntrance = in.readString();
        this.categoryName = in.readString();
        this.enterFrom = in.readString();
        this.araleTrack = in.readString();
        this.superiorPage = in.readString();
        this.sampleVideoPosition = in.readInt();
        this.topicActivityName = in.readString();
        this.bigCardId = in.readInt();
        this.entrance = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR so that Android can rebuild instances from a Parcel.
     */
    public static final Creator<ShortVideoEventInfoModelForFlutter> CREATOR = new Creator<ShortVideoEventInfoModelForFlutter>() {
        @Override
        public ShortVideoEventInfoModelForFlutter createFromParcel(Parcel source) {
            return new ShortVideoEventInfoModelForFlutter(source);
        }

        @Override
        public ShortVideoEventInfoModelForFlutter[] newArray(int size) {
            // The returned array's slots are all null until the caller fills them.
            return new ShortVideoEventInfoModelForFlutter[size];
        }
    };
}
