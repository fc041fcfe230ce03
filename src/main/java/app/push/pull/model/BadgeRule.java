/*
 * Parses one badge rule from JSON, keeping the source object so toString returns it.
 */
package app.push.pull.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * @className: BadgeRule
 */
public class BadgeRule {

    public int content;
    public long ruleId;
    public int allowReuse;
    public long showIntervalAfterBackground;
    public JSONObject json;

    public BadgeRule(JSONObject jsoObj) {
        json = jsoObj;
        String contentStr = jsoObj.optString("content");
        // -2 marks missing or unparsable content. Only -1 or positive values are kept, so "0",
        // "-5" and "abc" all become 0.
        int parsed = -2;
        if (!TextUtils.isEmpty(contentStr)) {
            try {
                parsed = Integer.parseInt(contentStr);
            } catch (Throwable throwable) {
                parsed = -2;
            }
        }
        if (parsed == -1 || parsed > 0) {
            this.content = parsed;
        } else {
            this.content = 0;
        }
        // The opt getters give 0 for any missing key.
        this.ruleId = jsoObj.optLong("rule_id");
        this.allowReuse = jsoObj.optInt("allow_reuse");
        this.showIntervalAfterBackground = jsoObj.optLong("show_interval_after_background_in_second");
    }

    @Override
    public String toString() {
        return json == null ? "" : json.toString();
    }
}
