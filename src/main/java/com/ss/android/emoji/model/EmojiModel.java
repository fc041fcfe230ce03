/*
 * Holds one emoji entry as an integer code, a string value and a local drawable resource id, and
 * can be carried through a Parcel or built from JSON. parse builds one entry from a JSON object,
 * and parseToList and parseToMap run parse on each array element, the map keying codes by value.
 * createDeleteEmojiModel builds a separate entry for the delete button. The Parcel constructor
 * must read fields in the order writeToParcel writes them.
 */
package com.ss.android.emoji.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.ss.android.emoji.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmojiModel implements Parcelable {
    @SerializedName("code")
    private int code;
    @SerializedName("value")
    private String value;
    /**
     * -1 means no drawable is set, and isInvalid rejects any value at or below it, so entries
     * built by parse stay invalid until setLocalDrawableId is called.
     */
    private int localDrawableId = -1;

    public static final Creator<EmojiModel> CREATOR = new Creator<EmojiModel>() {
        @Override
        public EmojiModel createFromParcel(Parcel in) {
            return new EmojiModel(in);
        }

        @Override
        public EmojiModel[] newArray(int size) {
            return new EmojiModel[size];
        }
    };

    public EmojiModel() {}

    public static EmojiModel createDeleteEmojiModel(Context context) {
        EmojiModel model = new EmojiModel();
        // Integer.MAX_VALUE is positive, so isInvalid does not reject this entry on its code.
        model.setCode(Integer.MAX_VALUE);
        model.setLocalDrawableId(R.drawable.emoji_delete);
        model.setValue(context.getResources().getString(R.string.emoji_delete_btn));
        return model;
    }

    public static EmojiModel parse(JSONObject json) {
        if (json == null) {
            return null;
        }

        EmojiModel model = new EmojiModel();
        // optInt gives 0 when "code" is missing or not numeric, and isInvalid rejects such an
        // entry because code must be above 0.
        model.setCode(json.optInt("code"));
        model.setValue(json.optString("value"));
        return model;
    }

    public static List<EmojiModel> parseToList(JSONArray array) {
        if (array == null) {
            return null;
        }

        List<EmojiModel> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optJSONObject gives null for a non-object element, parse then returns null, and the
            // element is skipped.
            EmojiModel model = parse(array.optJSONObject(i));
            if (model != null) {
                list.add(model);
            }
        }
        return list;
    }

    public static Map<String, Integer> parseToMap(JSONArray array) {
        if (array == null) {
            return null;
        }

        Map<String, Integer> emojiMap = new HashMap<>();
        for (int i = 0; i < array.length(); i++) {
            EmojiModel model = parse(array.optJSONObject(i));
            if (model != null) {
                // When two elements share a value, the later one's code replaces the earlier one.
                emojiMap.put(model.getValue(), model.getCode());
            }
        }
        return emojiMap;
    }

    public EmojiModel(Parcel in) {
        // Reads follow the write order in writeToParcel, so changing one order without the other
        // shifts values into the wrong fields.
        code = in.readInt();
        value = in.readString();
        localDrawableId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getCode() {
        return code;
    }

    public int getLocalDrawableId() {
        return localDrawableId;
    }

    public String getValue() {
        return value;
    }

    public boolean isInvalid() {
        // Validity needs a non-empty value, a drawable id of 0 or more and a code of 1 or more.
        // For example, parsing {"code":5,"value":"x"} gives an invalid entry, because
        // localDrawableId is still -1.
        return TextUtils.isEmpty(value) || localDrawableId <= -1 || code <= 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setLocalDrawableId(int localDrawableId) {
        this.localDrawableId = localDrawableId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(value);
        dest.writeInt(localDrawableId);
    }
}
