/*
 * Holds one video's dimensions, duration, ratio, play, download, cover and background Urls,
 * volume, hash, codec and definition. It is serialized to JSON through the @SerializedName keys
 * and sent between processes as a Parcelable. The JSON keys match the ones Video$NorteMexInfo
 * reads and writes. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonType

public class Video implements SerializableCompat, Parcelable {

    /**
     * Parcelable requires this static CREATOR; createFromParcel delegates to the Parcel
     * constructor.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel source) {
            return new Video(source);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
    @SerializedName("height")
    public int height;
    @SerializedName("width")
    public int width;
    @SerializedName("ratio")
    public String ratio;
    @SerializedName("play_addr_list")
    public List<PlayAddr> playAddrList;
    @SerializedName("duration")
    public double duration;
    @SerializedName("play_addr")
    public Url play_addr;
    @SerializedName("vertical")
    public boolean isVertical;
    @SerializedName("origin_cover")
    public Url origin_cover;
    @SerializedName("download_addr")
    public Url download_addr;
    @SerializedName("background")
    public Url background;
    @SerializedName("video_id")
    public String video_id;
    @SerializedName("volume")
    public Volume volume;
    @SerializedName("file_hash")
    public String fileHash;
    @SerializedName("codec_type")
    public String codecType;
    @SerializedName("definition")
    public String definition;//视频清晰度信息

    public Video() {
    }

    /**
     * Reads must follow the writeToParcel sequence field for field. Adding, removing or reordering
     * a field on only one side shifts every later read and corrupts the result.
     */
    public Video(Parcel in) {
        this.video_id = in.readString();
        this.height = in.readInt();
        this.width = in.readInt();
        this.play_addr = in.readParcelable(Url.class.getClassLoader());
        this.origin_cover = in.readParcelable(Url.class.getClassLoader());
        this.background = in.readParcelable(Url.class.getClassLoader());
        this.ratio = in.readString();
        this.download_addr = in.readParcelable(Url.class.getClassLoader());
        this.duration = in.readDouble();
        // The boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte reads
        // back as true.
        this.isVertical = in.readByte() != 0;
        this.fileHash = in.readString();
        this.codecType = in.readString();
        // writeTypedList writes a count of -1 for a null list, so createTypedArrayList restores
        // null rather than an empty list; elements are rebuilt with PlayAddr.CREATOR.
        this.playAddrList = in.createTypedArrayList(PlayAddr.CREATOR);
        this.volume = in.readParcelable(Volume.class.getClassLoader());
        this.definition = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor depends on.
        dest.writeString(this.video_id);
        dest.writeInt(this.height);
        dest.writeInt(this.width);
        dest.writeParcelable(this.play_addr, flags);
        dest.writeParcelable(this.origin_cover, flags);
        dest.writeParcelable(this.background, flags);
        dest.writeString(this.ratio);
        dest.writeParcelable(this.download_addr, flags);
        dest.writeDouble(this.duration);
        dest.writeByte((byte) (this.isVertical ? 1 : 0));
        dest.writeString(this.fileHash);
        dest.writeString(this.codecType);
        dest.writeTypedList(this.playAddrList);
        dest.writeParcelable(this.volume, flags);
        dest.writeString(this.definition);
    }
}
