/*
 * Holds one album's id, name, cover, creator id, description, share fields, play URL, nested
 * ShareInfo and favorite flag, with plain getters and setters. It implements Parcelable so it can
 * be passed through intents and bundles. writeToParcel and the Parcel constructor must list the
 * fields in the same order, because a parcel holds values only by position. CREATOR rebuilds
 * instances through that constructor.
 */
package com.ss.android.ugc.detail.collection.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.tiktok.base.model.base.ShareInfo;

public class AlbumItem implements Parcelable {

    private long id;
    private String name;
    private String cover;
    private long create_id;
    private String describe;
    private String share_url;
    private String share_title;
    private String share_desc;
    private String play_url;
    private ShareInfo share_info;
    private boolean is_favorited;

    public String getCover() {
        return cover;
    }

    public long getCreate_id() {
        return create_id;
    }

    public String getDescribe() {
        return describe;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPlay_url() {
        return play_url;
    }

    public String getShare_desc() {
        return share_desc;
    }

    public ShareInfo getShare_info() {
        return share_info;
    }

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public boolean isIs_favorited() {
        return is_favorited;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCreate_id(long create_id) {
        this.create_id = create_id;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_favorited(boolean is_favorited) {
        this.is_favorited = is_favorited;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlay_url(String play_url) {
        this.play_url = play_url;
    }

    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }

    public void setShare_info(ShareInfo share_info) {
        this.share_info = share_info;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public AlbumItem() {
    }

    /**
     * Returns 0 because the item carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is id, name, cover, create_id, describe, the three share strings, play_url,
     * share_info and is_favorited. The Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.cover);
        dest.writeLong(this.create_id);
        dest.writeString(this.describe);
        dest.writeString(this.share_url);
        dest.writeString(this.share_title);
        dest.writeString(this.share_desc);
        dest.writeString(this.play_url);
        // writeParcelable records the class name before the contents, and a null share_info
        // round-trips as null.
        dest.writeParcelable(this.share_info, flags);
        // The boolean is stored as one byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        dest.writeByte(this.is_favorited ? (byte) 1 : (byte) 0);
    }

    /**
     * Reading out of order would shift every later value, for example putting name into cover.
     */
    public AlbumItem(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.cover = in.readString();
        this.create_id = in.readLong();
        this.describe = in.readString();
        this.share_url = in.readString();
        this.share_title = in.readString();
        this.share_desc = in.readString();
        this.play_url = in.readString();
        // ShareInfo's class loader is needed to resolve the class name that writeParcelable
        // stored.
        this.share_info = in.readParcelable(ShareInfo.class.getClassLoader());
        this.is_favorited = in.readByte() != 0;
    }

    /**
     * The Android framework finds this static field by name to create items and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<AlbumItem> CREATOR = new Parcelable.Creator<AlbumItem>() {
        @Override
        public AlbumItem createFromParcel(Parcel source) {
            return new AlbumItem(source);
        }

        @Override
        public AlbumItem[] newArray(int size) {
            return new AlbumItem[size];
        }
    };
}
