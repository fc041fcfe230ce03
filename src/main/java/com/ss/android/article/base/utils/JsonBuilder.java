/*
 * Wraps one JSONObject so values can be added in a chained sequence. Every put overload catches
 * JSONException itself instead of passing it to the caller, and create hands back the object built
 * so far.
 */
package com.ss.android.article.base.utils;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class JsonBuilder {

    private JSONObject mJsonObject;

    public JsonBuilder() {
        mJsonObject = new JSONObject();
    }

    /**
     * Returns the live object, not a snapshot, so puts made after create still change it.
     */
    public JSONObject create() {
        return mJsonObject;
    }

    public JsonBuilder put(String key, boolean value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the key is removed, so a rejected value also drops any value stored
            // earlier under that key rather than leaving it in place.
            mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, int value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, long value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, double value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }

    public JsonBuilder put(String key, Object value) {
        try {
            mJsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
            mJsonObject.remove(key);
        }
        return this;
    }
}
