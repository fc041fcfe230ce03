/*
 * Feed cell for a party banner built on SpipeItem. After the base class reads its own fields,
 * extractFields copies the id, cell type, hot time, cursor and rid from the cell JSON. It then
 * turns the raw_data, cell_ctrls and log_pb values into objects with JSONConverter. The nested
 * raw-data class carries the banner's open URL, cover images and forum id, and writes them to a
 * Parcel and reads them back in a fixed order.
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

public class TiktokPartyBannerEntity extends SpipeItem implements SerializableCompat {

    public long id;

    public int cell_type;

    public long behot_time;

    public long cursor;

    public String rid;

    public TiktokPartyBannerRawData rawData;

    public CellCtrlsEntity cellCtrls;

    public LogPb log_pb;

    /**
     * Builds a UGCVIDEO item, passing the id as both SpipeItem ids with 0 as the last argument.
     */
    public TiktokPartyBannerEntity(long id) {
        super(ItemType.UGCVIDEO, id, id, 0);
        this.id = id;
    }

    public TiktokPartyBannerEntity(ItemType type, long id) {
        super(type, id);
        this.id = id;
    }

    /**
     * Each key is read only when present, so missing keys keep their earlier values. A value of
     * the wrong type throws JSONException, which is logged and skips every key after it.
     */
    @Override
    public void extractFields(JSONObject data) {
        super.extractFields(data);
        // Null data still reaches the base class first, then is ignored here.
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
                    this.rawData = new TiktokPartyBannerRawData();
                    // org.json's getString returns a nested object as JSON text, which fromJson
                    // maps onto the SerializedName fields. The instance created just above is
                    // replaced by this result.
                    this.rawData = JSONConverter.fromJson(data.getString("raw_data"), TiktokPartyBannerRawData.class);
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
     * Banner payload parsed from raw_data, holding the link to open, the cover images and the
     * forum id.
     */
    public static class TiktokPartyBannerRawData implements Parcelable {
        @SerializedName("open_url")
        public String openUrl;
        @SerializedName("cover_image_list")
        public List<ImageUrl> coverImageList;
        @SerializedName("forum_id")
        public long forumId;

        public static final Parcelable.Creator<TiktokPartyBannerRawData> CREATOR = new Parcelable.Creator<TiktokPartyBannerRawData>() {

            @Override
            public TiktokPartyBannerRawData createFromParcel(Parcel source) {
                return new TiktokPartyBannerRawData(source);
            }

            @Override
            public TiktokPartyBannerRawData[] newArray(int size) {
                return new TiktokPartyBannerRawData[size];
            }
        };

        public TiktokPartyBannerRawData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order here is openUrl, forumId, then coverImageList. The Parcel constructor reads
         * in exactly this order, and changing one without the other shifts every later field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.openUrl);
            dest.writeLong(this.forumId);
            dest.writeTypedList(this.coverImageList);
        }

        public TiktokPartyBannerRawData(Parcel parcel) {
            this.openUrl = parcel.readString();
            this.forumId = parcel.readLong();
            // Rebuilds the list with ImageUrl's CREATOR, matching writeTypedList; a null list
            // written there comes back as null.
            this.coverImageList = parcel.createTypedArrayList(ImageUrl.CREATOR);
        }
    }

}
