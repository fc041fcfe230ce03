/*
 * Models an image that can be reached through a single url, through an optional list of
 * alternative url entries, or through a local path, and adds that list to the base fields. An
 * instance can be built from JSON, from a local path and a type, or from a Parcel. A Parcel
 * round-trip keeps only url, local_uri, url_list, uri, height, width and type, so the other base
 * fields return to their defaults. isValid decides whether any usable address exists. The nested
 * UrlItem holds one address and parcels only that string.
 */
package com.ss.android.image;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.platform.settingsx.annotation.SettingsField;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.facebook.imagepipeline.request.ImageRequest;

import app.model.SerializableModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Image extends ImageBase implements Parcelable {
    @SettingsField
    public List<UrlItem> url_list;

    /**
     * Neither request field is written to the Parcel, so both are null after a Parcel round-trip.
     */
    public transient ImageRequest imageRequest;
    public transient ImageRequest[] imageRequests;

    public static final Creator<Image> CREATOR = new Creator() {
        public Image createFromParcel(Parcel parcel) {
            return new Image(parcel);
        }

        public Image[] newArray(int i) {
            return new Image[i];
        }
    };

    /**
     * Returns true when url is non-empty, or when url_list holds at least one non-null entry with
     * a non-empty url. For example, url_list [null, {url:""}] with url "" gives false, and adding
     * an entry {url:"a"} makes it true.
     */
    public boolean isValid() {
        if (this.url_list == null || this.url_list.isEmpty()) {
            return !TextUtils.isEmpty(this.url);
        }
        boolean allEmptyUrl = true;
        for (int i = 0; i < this.url_list.size(); i++) {
            UrlItem item = this.url_list.get(i);
            if (!(item == null || TextUtils.isEmpty(item.url))) {
                allEmptyUrl = false;
                break;
            }
        }
        return allEmptyUrl && TextUtils.isEmpty(this.url) ? false : true;
    }

    public int describeContents() {
        return 0;
    }

    public String toString() {
        return "Image{url_list=" + this.url_list + '}' + super.toString();
    }

    /**
     * The write order here must match the reads in Image(Parcel). Reordering either side shifts
     * every later value into the wrong field.
     */
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(this.url);
        parcel.writeString(this.local_uri);
        parcel.writeTypedList(this.url_list);
        parcel.writeString(this.uri);
        parcel.writeInt(this.height);
        parcel.writeInt(this.width);
        parcel.writeInt(this.type);
    }

    public SerializableModel getImageTraceBusinessData() {
        return null;
    }

    public void setBusinessData(String feedId, int itemType, String category, List<UrlItem> urlList) {
    }

    public Image(JSONObject jsonObject) {
        super(jsonObject);
        // url_list stays null when the key is missing or its value is not an array. Array elements
        // that are not JSON objects are skipped, so the list can be shorter than the array.
        if (jsonObject.has("url_list")) {
            JSONArray array = jsonObject.optJSONArray("url_list");
            if (array != null) {
                this.url_list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    if (array.optJSONObject(i) != null) {
                        UrlItem item = new UrlItem(array.optJSONObject(i));
                        this.url_list.add(item);
                    }
                }
            }
        }
    }

    public Image(String localUri, int type) {
        super(localUri, type);
        this.url_list = null;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. A null url_list written by
     * writeTypedList comes back as null rather than as an empty list.
     */
    public Image(Parcel parcel) {
        this.url = parcel.readString();
        this.local_uri = parcel.readString();
        this.url_list = parcel.createTypedArrayList(UrlItem.CREATOR);
        this.uri = parcel.readString();
        this.height = parcel.readInt();
        this.width = parcel.readInt();
        this.type = parcel.readInt();
    }

    public Image() {
    }

    public static class UrlItem implements SerializableCompat, Parcelable, Keepable {
        private static final long serialVersionUID = -5280086768898673942L;
        public static final Creator<UrlItem> CREATOR = new Creator() {
            public UrlItem createFromParcel(Parcel parcel) {
                return new UrlItem(parcel);
            }

            public UrlItem[] newArray(int i) {
                return new UrlItem[i];
            }
        };
        @SettingsField
        public String url;

        public int describeContents() {
            return 0;
        }

        public String toString() {
            return "UrlItem{url='" + this.url + '\'' + '}';
        }

        public void writeToParcel(Parcel parcel, int flag) {
            parcel.writeString(this.url);
        }

        /**
         * A missing url key gives an empty string from optString, while a null object leaves url
         * null.
         */
        public UrlItem(JSONObject jsonObject) {
            if (jsonObject != null) {
                this.url = jsonObject.optString("url");
            }
        }

        public UrlItem(Parcel parcel) {
            this.url = parcel.readString();
        }

        public UrlItem() {
        }
    }

    public boolean isGif() {
        return super.isGif();
    }

    public boolean isLocal() {
        return super.isLocal();
    }
}
