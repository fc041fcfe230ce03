/*
 * Holds a remote image reference and a local one, each kept both as a Uri and as a string, and
 * passes them between Android components as a Parcelable. All four values are set independently;
 * nothing keeps a Uri in step with its string form.
 */
package com.ss.android.account.model;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class ImageModel implements Parcelable {

    private String uriStr;
    private Uri uri;

    private String localUriStr;
    private Uri localUri;

    public ImageModel() {
        super();
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public String getLocalUriStr() {
        return localUriStr;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUriStr() {
        return uriStr;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public void setLocalUriStr(String localUriStr) {
        this.localUriStr = localUriStr;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setUriStr(String uriStr) {
        this.uriStr = uriStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order uri, uriStr, localUri, localUriStr; the Parcel constructor reads
        // them back in exactly this order.
        dest.writeParcelable(this.uri, flags);
        dest.writeString(this.uriStr);
        dest.writeParcelable(this.localUri, flags);
        dest.writeString(this.localUriStr);
    }

    public ImageModel(Parcel in) {
        // Passes Uri's class loader so the parcelled Uri can be unmarshalled; a Uri that was
        // written as null reads back as null.
        this.uri = in.readParcelable(Uri.class.getClassLoader());
        this.uriStr = in.readString();
        this.localUri = in.readParcelable(Uri.class.getClassLoader());
        this.localUriStr = in.readString();
    }

    /**
     * The Android framework uses this Creator to rebuild instances from a Parcel and to allocate
     * typed arrays.
     */
    public static final Creator<ImageModel> CREATOR = new Creator<ImageModel>() {
        public ImageModel createFromParcel(Parcel source) {
            return new ImageModel(source);
        }

        public ImageModel[] newArray(int size) {
            return new ImageModel[size];
        }
    };
}
