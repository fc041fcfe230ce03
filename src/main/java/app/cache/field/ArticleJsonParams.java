/*
 * Keeps a raw JSON string and, when that string is non-empty, parses it and reads several optional
 * keys.
 */
package app.cache.field;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ArticleJsonParams.java
 * 文章 JSON 参数解析
 */
public class ArticleJsonParams {
    public String json;

    public ArticleJsonParams(String json) {
        this.json = json;
        // Null or empty input skips parsing, so only the raw string is stored.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject jsonObject = new JSONObject(this.json);
                jsonObject.optString("content_type");
                jsonObject.optString("content_id");
                jsonObject.optInt("from_album_list", 0);
                jsonObject.optString("enter_from");
            } catch (JSONException e) {
                // Malformed JSON is logged and swallowed, so bad input does not make construction
                // throw.
                e.printStackTrace();
            }
        }
    }
}
