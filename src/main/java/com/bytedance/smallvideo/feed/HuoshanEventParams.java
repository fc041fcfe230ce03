/*
 * Holds event parameters for a small-video feed and writes the non-empty ones to JSON as
 * category_name, list_entrance and enter_from. They go either into a new object or into one the
 * caller passes in. mPvId and mPvTime are not written by either method.
 */
package com.bytedance.smallvideo.feed;

import android.text.TextUtils;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class HuoshanEventParams implements SerializableCompat {

    public String mCategoryName;
    public String mListEntrance;
    /**
     * Together with the constructor's "hotsoon_video" category, this default means both keys are
     * emitted unless a caller clears them.
     */
    public String mEnterFrom = "click_category";
    public String mPvId;
    public long mPvTime;

    public HuoshanEventParams() {
        this.mCategoryName = "hotsoon_video";
    }

    public JSONObject getEventObject() {

        // Empty or null fields are skipped, so a params object with only the defaults yields just
        // category_name and enter_from.
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(mCategoryName)) {
                jsonObject.put("category_name", mCategoryName);
            }
            if (!TextUtils.isEmpty(mListEntrance)) {
                jsonObject.put("list_entrance", mListEntrance);
            }
            if (!TextUtils.isEmpty(mEnterFrom)) {
                jsonObject.put("enter_from", mEnterFrom);
            }
        } catch (JSONException e) {
        }

        return jsonObject;
    }

    /**
     * Merges into the caller's object, overwriting same-named keys. A null object is ignored, and
     * empty fields leave any existing keys as they were.
     */
    public void putParams(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            if (!TextUtils.isEmpty(mCategoryName)) {
                jsonObject.put("category_name", mCategoryName);
            }
            if (!TextUtils.isEmpty(mListEntrance)) {
                jsonObject.put("list_entrance", mListEntrance);
            }
            if (!TextUtils.isEmpty(mEnterFrom)) {
                jsonObject.put("enter_from", mEnterFrom);
            }
        } catch (JSONException e) {
        }
    }
}
