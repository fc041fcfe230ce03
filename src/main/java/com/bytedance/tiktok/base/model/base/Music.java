/*
 * Holds the fields of one music track: several texts, two numeric ids and four cover images of
 * type Url. Gson reads and writes the fields through their SerializedName keys, and the Parcel
 * constructor and writeToParcel move fields through a Parcel in one fixed order.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

@JsonType
public class Music implements SerializableCompat, Parcelable {
    @SerializedName("album")
    public String album;

    @SerializedName("author")
    public String author;

    @SerializedName("music_id")
    public long music_id;

    @SerializedName("title")
    public String title;

    @SerializedName("cover_hd")
    public Url cover_hd;

    @SerializedName("cover_large")
    public Url cover_large;

    @SerializedName("cover_medium")
    public Url cover_medium;

    @SerializedName("cover_thumb")
    public Url cover_thumb;

    @SerializedName("album_cover")
    public String album_cover;

    @SerializedName("album_name")
    public String album_name;

    @SerializedName("album_create_id")
    public long album_create_id;

    @SerializedName("play_url")
    public String playUrl;

    public Music() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: music_id, title, author, album,
     * the four covers, album_name, album_cover, then album_create_id. Changing one side without
     * the other shifts every later value into the wrong field.
     */
    public Music(Parcel in) {
        music_id = in.readLong();
        title = in.readString();
        author = in.readString();
        album = in.readString();
        // Each cover is read with Url's class loader so the Parcel can build the Url object; a
        // cover written as null comes back as null.
        cover_hd = in.readParcelable(Url.class.getClassLoader());
        cover_large = in.readParcelable(Url.class.getClassLoader());
        cover_medium = in.readParcelable(Url.class.getClassLoader());
        cover_thumb = in.readParcelable(Url.class.getClassLoader());
        album_name = in.readString();
        album_cover = in.readString();
        album_create_id = in.readLong();
    }

    /**
     * Used by the Parcel machinery to rebuild Music instances and to allocate typed arrays; it
     * delegates to the Parcel constructor.
     */
    public static final Creator<Music> CREATOR = new Creator<Music>() {
        @Override
        public Music createFromParcel(Parcel in) {
            return new Music(in);
        }

        @Override
        public Music[] newArray(int size) {
            return new Music[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(music_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(album);
        // The caller's flags are passed on to each nested Url write.
        dest.writeParcelable(cover_hd, flags);
        dest.writeParcelable(cover_large, flags);
        dest.writeParcelable(cover_medium, flags);
        dest.writeParcelable(cover_thumb, flags);
        dest.writeString(album_name);
        dest.writeString(album_cover);
        dest.writeLong(album_create_id);
    }
}
