/*
 * Feed cell for a party entry built on SpipeItem. After the base class reads its own fields,
 * extractFields copies the id, cell type, hot time, cursor and rid, and parses the raw_data,
 * cell_ctrls and log_pb values into objects with JSONConverter. The nested raw-data class holds
 * the party's style, label, name, user count, link, images, forum id, activity text and Q&A info.
 * That class writes these to a Parcel and reads them back in one fixed order that differs from the
 * order the fields are declared in.
 */
package com.bytedance.smallvideo.feed.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.serilization.JSONConverter;
import com.bytedance.tiktok.base.model.base.CellCtrlsEntity;
import com.bytedance.tiktok.base.model.base.ImageUrl;
import com.bytedance.tiktok.base.model.base.LogPb;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TiktokPartyEntity extends SpipeItem implements SerializableCompat {

    public long id;

    public int cell_type;

    public long behot_time;

    public long cursor;

    public String rid;

    public TiktokPartyRawData rawData;

    public CellCtrlsEntity cellCtrls;

    public LogPb log_pb;

    /**
     * Builds a UGCVIDEO item, passing the id as both SpipeItem ids with 0 as the last argument.
     */
    public TiktokPartyEntity(long id) {
        super(ItemType.UGCVIDEO, id, id, 0);
        this.id = id;
    }

    public TiktokPartyEntity(ItemType type, long id) {
        super(type, id);
        this.id = id;
    }

    /**
     * Each key is read only when present, so absent keys keep their current values. A
     * JSONException from a wrongly typed value is logged and stops the keys after it from being
     * read, leaving earlier ones set.
     */
    @Override
    public void extractFields(JSONObject data) {
        super.extractFields(data);
        // Null data still goes to the base class, then nothing more happens here.
        if (null != data) {
            try {
                if (data.has("id")) {
                    this.id = data.getLong("id");
                }
                if (data.has("cell_type")) {
                    this.cell_type = data.getInt("cell_type");
                }
                if (data.has("behot_time")) {
                    this.behot_time = data.getLong("behot_time");
                }
                if (data.has("cursor")) {
                    this.cursor = data.getLong("cursor");
                }
                if (data.has("rid")) {
                    this.rid = data.getString("rid");
                }
                if (data.has("raw_data")) {
                    this.rawData = new TiktokPartyRawData();
                    // getString gives the JSON text of a nested object, and fromJson maps it
                    // through the SerializedName keys, including the nested wenda_info object. The
                    // blank instance from the line above is overwritten.
                    this.rawData = JSONConverter.fromJson(data.getString("raw_data"), TiktokPartyRawData.class);
                }
                if (data.has("cell_ctrls")) {
                    this.cellCtrls = new CellCtrlsEntity();
                    this.cellCtrls = JSONConverter.fromJson(data.getString("cell_ctrls"), CellCtrlsEntity.class);
                }

                if (data.has("log_pb")) {
                    this.log_pb = new LogPb();
                    this.log_pb = JSONConverter.fromJson(data.getString("log_pb"), LogPb.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Party payload parsed from raw_data; wendaInfo is itself a Parcelable, so it travels inside
     * this one.
     */
    public static class TiktokPartyRawData implements Parcelable {
        @SerializedName("style")
        public int style;
        @SerializedName("label")
        public String label;
        @SerializedName("name")
        public String name;
        @SerializedName("user_count")
        public int userCount;
        @SerializedName("open_url")
        public String openUrl;
        @SerializedName("cover_image_list")
        public List<ImageUrl> coverImageList;
        @SerializedName("animated_image_list")
        public List<ImageUrl> animatedImageList;
        @SerializedName("forum_id")
        public long forumId;
        @SerializedName("activity_info")
        public String activityInfo;
        @SerializedName("wenda_info")
        public WendaInfo wendaInfo;

        public static final Parcelable.Creator<TiktokPartyRawData> CREATOR = new Parcelable.Creator<TiktokPartyRawData>() {

            @Override
            public TiktokPartyRawData createFromParcel(Parcel source) {
                return new TiktokPartyRawData(source);
            }

            @Override
            public TiktokPartyRawData[] newArray(int size) {
                return new TiktokPartyRawData[size];
            }
        };

        public TiktokPartyRawData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order is style, label, name, userCount, openUrl, activityInfo, cover list, animated
         * list, forumId, wendaInfo. The Parcel constructor must mirror it exactly, for example
         * moving forumId would make it read list data as a long.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.style);
            dest.writeString(this.label);
            dest.writeString(this.name);
            dest.writeInt(this.userCount);
            dest.writeString(this.openUrl);
            dest.writeString(this.activityInfo);
            dest.writeTypedList(this.coverImageList);
            dest.writeTypedList(this.animatedImageList);
            dest.writeLong(this.forumId);
            // writeParcelable records the class name before the data, so readParcelable can find
            // WendaInfo's CREATOR; a null wendaInfo is written and read back as null.
            dest.writeParcelable(this.wendaInfo, flags);
        }

        public TiktokPartyRawData(Parcel parcel) {
            this.style = parcel.readInt();
            this.label = parcel.readString();
            this.name = parcel.readString();
            this.userCount = parcel.readInt();
            this.openUrl = parcel.readString();
            this.activityInfo = parcel.readString();
            this.coverImageList = parcel.createTypedArrayList(ImageUrl.CREATOR);
            this.animatedImageList = parcel.createTypedArrayList(ImageUrl.CREATOR);
            this.forumId = parcel.readLong();
            // WendaInfo's own class loader is passed so the Parcel can resolve its CREATOR by
            // class name.
            this.wendaInfo = parcel.readParcelable(WendaInfo.class.getClassLoader());
        }
    }

}
