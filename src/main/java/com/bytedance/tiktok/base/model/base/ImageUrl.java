/*
 * Describes an image by its uri, a main url, a list of alternative URLs, its width and height, and
 * a type code, with Gson names for JSON and support for Parcel and Java serialization. It converts
 * to and from the image library's Image class, copying only the url string of each list entry.
 * getCoverUrl chooses one URL to display.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@JsonType
public class ImageUrl implements SerializableCompat, Parcelable {
    public static final Creator<ImageUrl> CREATOR = new Creator<ImageUrl>() {
        @Override
        public ImageUrl[] newArray(int i) {
            return new ImageUrl[i];
        }

        @Override
        public ImageUrl createFromParcel(Parcel parcel) {
            return new ImageUrl(parcel);
        }
    };

    @SerializedName("height")
    public int height;

    @SerializedName("image_type")
    public int image_type;

    @SerializedName("uri")
    public String uri;

    @SerializedName("url")
    public String url;

    @SerializedName("url_list")
    public List<UrlList> url_list;

    @SerializedName("width")
    public int width;

    /**
     * The image must be non-null because its fields are read directly. url_list stays null when
     * CollectionUtils.isEmpty reports the source list empty, and Image.type becomes image_type.
     */
    @NonNull
    public static ImageUrl fromImage(Image image) {
        ImageUrl imageUrl = new ImageUrl();
        imageUrl.url = image.url;
        if (!CollectionUtils.isEmpty(image.url_list)) {
            imageUrl.url_list = new ArrayList();
            for (int i = 0; i < image.url_list.size(); i++) {
                UrlList urlList = new UrlList();
                urlList.url = image.url_list.get(i).url;
                imageUrl.url_list.add(urlList);
            }
        }
        imageUrl.uri = image.uri;
        imageUrl.height = image.height;
        imageUrl.width = image.width;
        imageUrl.image_type = image.type;
        return imageUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getCoverUrl() {
        if (!CollectionUtils.isEmpty(this.url_list)) {
            Iterator<UrlList> it = this.url_list.iterator();
            while (it.hasNext()) {
                UrlList next = it.next();
                if (next != null && !TextUtils.isEmpty(next.url)) {
                    return next.url;
                }
            }
        }
        if (!TextUtils.isEmpty(this.url)) {
            return this.url;
        }
        return "";
    }

    /**
     * Mirrors fromImage: each UrlList becomes an Image.UrlItem holding only its url, and
     * image.url_list is left unset when url_list is empty.
     */
    public Image toImage() {
        Image image = new Image();
        image.url = this.url;
        if (!CollectionUtils.isEmpty(this.url_list)) {
            image.url_list = new ArrayList();
            for (int i = 0; i < this.url_list.size(); i++) {
                Image.UrlItem urlItem = new Image.UrlItem();
                urlItem.url = this.url_list.get(i).url;
                image.url_list.add(urlItem);
            }
        }
        image.uri = this.uri;
        image.height = this.height;
        image.width = this.width;
        image.type = this.image_type;
        return image;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order uri, url, width, height, list, type must match the Parcel constructor.
        // writeTypedList writes each element through that element's own writeToParcel.
        parcel.writeString(this.uri);
        parcel.writeString(this.url);
        parcel.writeInt(this.width);
        parcel.writeInt(this.height);
        parcel.writeTypedList(this.url_list);
        parcel.writeInt(this.image_type);
    }

    public ImageUrl() {
    }

    public ImageUrl(Parcel parcel) {
        this.uri = parcel.readString();
        this.url = parcel.readString();
        this.width = parcel.readInt();
        this.height = parcel.readInt();
        // UrlList.CREATOR rebuilds each element. A list that was written as null comes back as
        // null, not as an empty list.
        this.url_list = parcel.createTypedArrayList(UrlList.CREATOR);
        this.image_type = parcel.readInt();
    }
}
