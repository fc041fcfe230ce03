/*
 * Holds the data for one share: URL, title, description, cover images, a share control, a token
 * type and a map of share types to ints. It carries all of this through an Android Parcel. The
 * write and read sequences in writeToParcel and the Parcel constructor must stay in step, field
 * for field.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

@JsonType
public class ShareInfo implements SerializableCompat, Parcelable {

    @SerializedName("cover_image")
    public ImageUrl coverImage;
    @SerializedName("share_control")
    public ShareControl share_control;
    @SerializedName("description")
    public String description;
    @SerializedName("weixin_cover_image")
    public ImageUrl wxCoverImage;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("token_type")
    public int tokenType;
    /**
     * Keys are strings and values are Integers. The field may be null, and a parcel round trip
     * turns null into an empty map.
     */
    @SerializedName("share_type")
    public Map<String, Integer> shareType;
    @SerializedName("title")
    public String title;

    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order: shareUrl, title, description, coverImage, the map size and its entries,
        // wxCoverImage, tokenType, share_control. Adding a field means appending it at the same
        // point in both methods.
        dest.writeString(shareUrl);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeParcelable(coverImage, flags);
        // The size is written even when the map is null. The reader always reads this count, so 0
        // stands for both a null map and an empty map.
        dest.writeInt(shareType == null ? 0 : shareType.size());
        if (shareType != null) {
            for (Map.Entry<String, Integer> entry : shareType.entrySet()) {
                dest.writeString(entry.getKey());
                // writeValue tags each value with its type, so a null Integer is written and read
                // back as null.
                dest.writeValue(entry.getValue());
            }
        }
        dest.writeParcelable(wxCoverImage, flags);
        dest.writeInt(tokenType);
        dest.writeParcelable(share_control, flags);
    }

    public ShareInfo(Parcel in) {
        shareUrl = in.readString();
        title = in.readString();
        description = in.readString();
        // readParcelable is given the class loader of the expected type, so each nested object is
        // created through that class's CREATOR.
        coverImage = in.readParcelable(ImageUrl.class.getClassLoader());
        int tempMapSize = in.readInt();
        // The map is created before the loop. With size 0, shareType becomes an empty HashMap, not
        // null.
        shareType = new HashMap<>(tempMapSize);
        for (int i = 0; i < tempMapSize; i++) {
            String key = in.readString();
            Integer value = (Integer) in.readValue(Integer.class.getClassLoader());
            shareType.put(key, value);
        }
        wxCoverImage = in.readParcelable(ImageUrl.class.getClassLoader());
        tokenType = in.readInt();
        share_control = in.readParcelable(ShareControl.class.getClassLoader());
    }

    public ShareInfo() {

    }
}
