/*
 * Badge show-count record read from and written to JSON with the same three keys, so toString
 * output can be passed back to the constructor.
 */
package app.push.pull.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BadgeShowRecord {

    public int showTimes;
    public long lastShowTime;
    public long lastLastShowTime;

    public BadgeShowRecord(String rawJson) {
        try {
            JSONObject jsoObj = new JSONObject(rawJson);
            this.showTimes = jsoObj.optInt("badge_show_times", 0);
            this.lastShowTime = jsoObj.optLong("last_badge_show_time", 0);
            this.lastLastShowTime = jsoObj.optLong("last_last_badge_show_time", 0);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    public String toString() {
        JSONObject jsoobj = new JSONObject();
        try {
            jsoobj.put("badge_show_times", showTimes);
            jsoobj.put("last_badge_show_time", lastShowTime);
            jsoobj.put("last_last_badge_show_time", lastLastShowTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsoobj.toString();
    }
}
