/*
 * Parses a pull response into badge settings: top-level interval, flags and strings, a nested JSON
 * string push_str holding the show interval and content list, and an optional red_badge rule. Each
 * content item is stamped with its arrival time and the request id, and the badge rule with the
 * request id, before being kept. toString returns the raw input.
 */
package app.push.pull.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedBadgeConfig {
    public final String rawJson;
    public final String pushStr;
    public final long requestIntervalSeconds;
    public final int showIntervalSeconds;
    public final BadgeRule redBadge;
    public final List<JSONObject> contentList;
    public final String abVersion;
    public final String pushSign;
    public final boolean debugMode;
    public final JSONArray contentArray;

    public RedBadgeConfig(String rawJson, long requestId) throws JSONException {
        this.rawJson = rawJson;
        JSONObject jsoObj = new JSONObject(rawJson);
        long requestInterval = jsoObj.optLong("request_interval_in_second", -1);
        // A missing, zero or negative interval falls back to 300 seconds (5 * 60).
        this.requestIntervalSeconds = requestInterval <= 0 ? 5 * 60 : requestInterval;
        debugMode = jsoObj.optInt("debug_mode") > 0;
        this.abVersion = jsoObj.optString("ab_version");
        this.pushSign = jsoObj.optString("push_sign");
        this.pushStr = jsoObj.optString("push_str");
        JSONObject redBadgeJson = jsoObj.optJSONObject("red_badge");
        this.contentList = new ArrayList<>();
        JSONObject pushJson;
        if (!TextUtils.isEmpty(pushStr)) {
            // push_str is itself JSON and is parsed a second time; invalid text throws
            // JSONException out of the constructor.
            pushJson = new JSONObject(pushStr);
        } else {
            pushJson = null;
        }
        if (pushJson != null) {
            this.showIntervalSeconds = pushJson.optInt("show_interval_in_second");
            JSONArray array = pushJson.optJSONArray("content_list");
            if (array != null) {
                this.contentArray = array;
                for (int i = 0; i < contentArray.length(); i++) {
                    JSONObject json = (JSONObject) contentArray.get(i);
                    // These puts change the objects inside contentArray itself, so contentArray
                    // and contentList hold the same stamped items.
                    json.put("arrive_time", System.currentTimeMillis());
                    json.put("request_id", requestId);
                    this.contentList.add(json);
                }
            } else {
                this.contentArray = new JSONArray();
            }
        } else {
            this.showIntervalSeconds = 0;
            this.contentArray = new JSONArray();
        }
        if (redBadgeJson != null) {
            // request_id is added before BadgeRule keeps this object, so it shows in that rule's
            // toString.
            redBadgeJson.put("request_id", requestId);
            this.redBadge = new BadgeRule(redBadgeJson);
        } else {
            this.redBadge = null;
        }
    }

    @Override
    public String toString() {
        return rawJson;
    }
}
