/*
 * Sends a set_cookie analytics event through TTNet's dependency object, carrying the url, value,
 * ext_value as 1 or 0 and an extra object; nothing is sent while callback is null.
 */
package net.ixtazo;

import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.TTNetInit$c;

import org.json.JSONObject;

public class EventReporter {
    public static Callback2 callback;
    public static volatile boolean enabled = true;

    public static void reportSetCookie(String category, String url, int value, boolean extValue, JSONObject extraObj) {
        if (callback != null) {
            try {
                final JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                jsonObject.put("value", value);
                jsonObject.put("ext_value", extValue ? 1 : 0);
                jsonObject.put("extraObject", extraObj);
                // callback must be a TTNetInit$c, whose val$a field is passed as the first
                // argument; any failure is only printed.
                TTNetInit.getTTNetDepend().mobOnEvent(((TTNetInit$c) callback).val$a, "set_cookie", category, jsonObject);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public interface Callback2 {
    }
}
