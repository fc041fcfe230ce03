/*
 * Holds a user's auth_info and auth_type strings, converts them to and from JSON with Gson, and
 * passes them between components as a Parcelable.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAuthModel implements Parcelable {
    @SerializedName("auth_info")
    public String authInfo;
    @SerializedName("auth_type")
    public String authType;

    public UserAuthModel() {
    }

    /**
     * Returns null for null or empty text and for text that org.json cannot parse, such as "{".
     * Otherwise it hands the object to the JSONObject overload.
     */
    public static UserAuthModel parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return parse(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public static UserAuthModel parse(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // Gson reads text, not org.json objects, so the object goes back to its string form. Keys
        // map to fields through @SerializedName.
        Type type = new TypeToken<UserAuthModel>() {
        }.getType();
        return (UserAuthModel) new Gson().fromJson(jsonObject.toString(), type);
    }

    /**
     * Null-safe static form of the instance toJson below.
     */
    public static String toJson(UserAuthModel userAuthModel) {
        if (userAuthModel == null) {
            return null;
        }
        return new Gson().toJson((Object) userAuthModel);
    }

    public String toJson() {
        return new Gson().toJson((Object) this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // authInfo goes before authType; the Parcel constructor reads them in this same order.
        dest.writeString(this.authInfo);
        dest.writeString(this.authType);
    }

    public UserAuthModel(Parcel in) {
        this.authInfo = in.readString();
        this.authType = in.readString();
    }

    public static final Creator<UserAuthModel> CREATOR = new Creator() {
        @Override
        public UserAuthModel createFromParcel(Parcel in) {
            return new UserAuthModel(in);
        }

        @Override
        public UserAuthModel[] newArray(int size) {
            return new UserAuthModel[size];
        }
    };
}
