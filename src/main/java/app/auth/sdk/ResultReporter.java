/*
 * Turns an outcome into a JSON string with resultCode, resultMsg, resultData and operatorType, and
 * hands it to the callback. Both methods deliver at most once: after a delivered call the callback
 * is nulled and later calls return early.
 */
package app.auth.sdk;

import android.text.TextUtils;

import app.auth.util.MessageIdUtils;

import org.json.JSONObject;

public class ResultReporter {
    public AuthRequest.ResultCallback callback = null;

    public ResultReporter(AuthRequest.ResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Failure path: resultData and operatorType are empty strings; the timeout passes code 10000.
     */
    public void reportResult(int code, String message, String traceId) {
        try {
            if (this.callback == null) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("resultCode", code);
            json.put("resultMsg", message);
            json.put("resultData", "");
            json.put("traceId", traceId);
            json.put("operatorType", "");
            this.callback.onResult(json.toString());
            // If onResult throws, this line is skipped, so the callback stays set and a later
            // report can still reach it.
            this.callback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reportSuccess(String message, String data) {
        try {
            if (this.callback == null) {
                return;
            }
            JSONObject json = new JSONObject();
            json.put("resultCode", 0);
            json.put("resultMsg", message);
            if (!TextUtils.isEmpty(data)) {
                // Data that is not a JSON object throws here; nothing is delivered and the
                // callback stays set.
                JSONObject dataJson = new JSONObject(data);
                // msgId is derived from the current time in milliseconds, written as a decimal
                // string.
                dataJson.put("msgId", MessageIdUtils.toMessageId(System.currentTimeMillis() + ""));
                // org.json removes a key whose value is put as null, so resultData ends up without
                // operatorType.
                dataJson.put("operatorType", null);
                json.put("resultData", dataJson);
            } else {
                json.put("resultData", "");
            }
            json.put("operatorType", "");
            this.callback.onResult(json.toString());
            this.callback = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
