/*
 * Pairs an optional icon Image with an action URL string, built either from a JSON object or from
 * a Parcel that holds the icon first and the URL second, matching writeToParcel.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import com.ss.android.image.Image;

import java.io.Serializable;

import org.json.JSONObject;

public class UserIconStruct implements Parcelable, Serializable {


    public Image icon_url;
    public String action_url;

    public static final Creator<UserIconStruct> CREATOR = new Creator<UserIconStruct>() {
        public UserIconStruct createFromParcel(Parcel source) {
            return new UserIconStruct(source);
        }

        public UserIconStruct[] newArray(int size) {
            return new UserIconStruct[size];
        }
    };

    public UserIconStruct(Parcel in) {
        // Image's class loader is passed so the nested parcelable can be recreated.
        icon_url = in.readParcelable(Image.class.getClassLoader());
        action_url = in.readString();
    }

    /**
     * json must be non-null. icon_url stays null when its key is missing or not an object, and a
     * missing action_url becomes an empty string.
     */
    public UserIconStruct(JSONObject json) {
        JSONObject imgObject = json.optJSONObject("icon_url");
        if (imgObject != null) {
            this.icon_url = new Image(imgObject);
        }
        action_url = json.optString("action_url");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(icon_url, flags);
        dest.writeString(action_url);
    }
}
