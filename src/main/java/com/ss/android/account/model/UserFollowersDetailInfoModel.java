/*
 * Holds seven values that Gson reads from the keys named in @SerializedName: an app name, a
 * download URL, a fans count, an icon, a name, an open URL and a package name. The class offers
 * plain getters and setters, and as a Parcelable it can be passed between components.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserFollowersDetailInfoModel implements Parcelable{
    @SerializedName("app_name")
    private String app_name;
    @SerializedName("download_url")
    private String download_url;
    @SerializedName("fans_count")
    private int fans_count;
    @SerializedName("icon")
    private String icon;
    @SerializedName("name")
    private String name;
    @SerializedName("open_url")
    private String open_url;
    @SerializedName("package_name")
    private String package_name;

    public String getApp_name() {
        return this.app_name;
    }

    public String getDownload_url() {
        return this.download_url;
    }

    public int getFans_count() {
        return this.fans_count;
    }

    public String getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }

    public String getOpen_url() {
        return this.open_url;
    }

    public String getPackage_name() {
        return this.package_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setDownload_url(String download_url) {
        this.download_url = download_url;
    }

    public void setFans_count(int fans_count) {
        this.fans_count = fans_count;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen_url(String open_url) {
        this.open_url = open_url;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * readParcelable and typed arrays rebuild instances through this static field. It is declared
     * with the raw Creator type, so the methods narrow their return types.
     */
    public static final Creator<UserFollowersDetailInfoModel> CREATOR = new Creator() {
        @Override
        public UserFollowersDetailInfoModel createFromParcel(Parcel in) {
            return new UserFollowersDetailInfoModel(in);
        }

        @Override
        public UserFollowersDetailInfoModel[] newArray(int size) {
            return new UserFollowersDetailInfoModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes name, icon, fans_count, open_url, download_url, package_name, then app_name,
        // which differs from the declaration order. The Parcel constructor reads in this same
        // order, so any reorder or new field must change both together.
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.fans_count);
        dest.writeString(this.open_url);
        dest.writeString(this.download_url);
        dest.writeString(this.package_name);
        dest.writeString(this.app_name);
    }

    /**
     * No-argument constructor that Gson uses before setting fields from JSON.
     */
    public UserFollowersDetailInfoModel() {
    }

    /**
     * Reads in the writeToParcel order. fans_count is the only int, read third with readInt; a
     * mismatch would shift every later string.
     */
    public UserFollowersDetailInfoModel(Parcel in) {
        this.name = in.readString();
        this.icon = in.readString();
        this.fans_count = in.readInt();
        this.open_url = in.readString();
        this.download_url = in.readString();
        this.package_name = in.readString();
        this.app_name = in.readString();
    }
}
