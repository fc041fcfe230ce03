/*
 * Describes one image to load: a remote url, an optional list of urls, a local uri, its pixel size
 * and a format code from the TYPE_ constants. It can be stored through Java serialization or
 * passed in a Parcel, and writeToParcel and the Parcel constructor must keep the same field order.
 * The shape checks use width and height, and treat GIFs and unknown sizes as neither long nor
 * horizontal.
 */
package com.android.community.supreme.common.infrastruct.image.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class Image implements Serializable, Parcelable {
    public static final int TYPE_BMP = 3;
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_GIF = 2;
    public static final int TYPE_JPEG = 1;
    public static final int TYPE_PNG = 4;
    /**
     * Changing this value breaks reading Image objects that were serialized earlier.
     */
    private static final long serialVersionUID = -840134817432261960L;
    public String local_uri;
    public int height;
    public int width;
    @Deprecated
    public String uri;
    public String url;
    /**
     * When non-empty, AsyncImageView loads these in order before it considers url or local_uri.
     */
    public List<UrlItem> url_list;
    public int type;

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        public Image createFromParcel(Parcel parcel) {
            return new Image(parcel);
        }

        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public static class UrlItem implements Serializable, Parcelable {
        private static final long serialVersionUID = -5280086768898673942L;
        public String url;

        public static final Creator<UrlItem> CREATOR = new Creator<UrlItem>() {
            public UrlItem createFromParcel(Parcel parcel) {
                return new UrlItem(parcel);
            }

            public UrlItem[] newArray(int size) {
                return new UrlItem[size];
            }
        };

        public UrlItem() {
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeString(url);
        }

        public UrlItem(Parcel parcel) {
            url = parcel.readString();
        }
    }

    public boolean isGif() {
        return type == TYPE_GIF;
    }

    /**
     * True when height divided by width is positive and below the threshold, that is, a wide
     * strip: 1000x200 gives 0.2 and is true, while 600x200 gives about 0.33 and is false. GIFs and
     * zero sizes return false, which also avoids dividing by zero, and a negative size gives a
     * ratio at or below zero and returns false.
     */
    public boolean isHorizontalImage() {
        if (type == TYPE_GIF || width == 0 || height == 0) {
            return false;
        }
        float divide = (float) height / width;
        if (divide <= 0 || divide >= 0.26666668f) {
            return false;
        }
        return true;
    }

    public boolean isLocal() {
        return !TextUtils.isEmpty(local_uri);
    }

    /**
     * True only when height is more than three times width. Example: 100 wide by 400 high gives 4
     * and is true, while 100 by 300 gives exactly 3 and is false. The zero check stops a zero
     * width from producing an infinite ratio.
     */
    public boolean isLongImage() {
        if (type == TYPE_GIF || width == 0 || height == 0) {
            return false;
        }
        if ((float) height / width > 3) {
            return true;
        }
        return false;
    }

    public Image() {
    }

    /**
     * Type 0 is TYPE_DEFAULT, and the size stays zero, so both shape checks return false until
     * width and height are set.
     */
    public Image(String url) {
        this.url = url;
        this.local_uri = null;
        this.uri = null;
        this.url_list = null;
        this.height = 0;
        this.width = 0;
        this.type = 0;
    }

    public Image(String local_uri, int type) {
        this.url = null;
        this.local_uri = local_uri;
        this.uri = null;
        this.url_list = null;
        this.height = 0;
        this.width = 0;
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The write order here must match the Parcel constructor field by field; a null url_list is
     * written as null and read back as null.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(url);
        parcel.writeString(local_uri);
        parcel.writeTypedList(url_list);
        parcel.writeString(uri);
        parcel.writeInt(height);
        parcel.writeInt(width);
        parcel.writeInt(type);
    }

    public Image(Parcel parcel) {
        url = parcel.readString();
        local_uri = parcel.readString();
        url_list = parcel.createTypedArrayList(UrlItem.CREATOR);
        uri = parcel.readString();
        height = parcel.readInt();
        width = parcel.readInt();
        type = parcel.readInt();
    }
}
