package turing.verify.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import app.turing.verify.VerifyDialog;
import app.turing.verify.VerifyManager;

/**
 * One message on the verify page's JS bridge, in the page's JSON form: __msg_type, __callback_id,
 * func and __params (whose "code" and "data" a reply carries).
 */
public class BridgeMessage {
    public String type;
    public String callbackId;
    public String func;
    /** The __params object as JSON text; handlers parse it. */
    public String body;
    public int code;

    /** Null for text that is not a bridge message. */
    public static BridgeMessage parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            BridgeMessage m = new BridgeMessage();
            m.type = o.optString("__msg_type");
            m.callbackId = o.optString("__callback_id");
            m.func = o.optString("func");
            JSONObject params = o.optJSONObject("__params");
            m.body = params != null ? params.toString() : "{}";
            m.code = params != null ? params.optInt("code") : 0;
            return m;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A message from native to the page, e.g. a "call" of func with data. */
    public static String buildCall(int code, String func, String type, JSONObject data, String callbackId) {
        JSONObject o = new JSONObject();
        try {
            o.put("__msg_type", type);
            o.put("__callback_id", callbackId);
            o.put("func", func);
            o.put("__params", new JSONObject().put("code", code).put("data", data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o.toString();
    }

    /** The reply to message: same func and callback id, with code and data. */
    public static JSONObject buildCallback(int code, String type, JSONObject data, BridgeMessage message) throws JSONException {
        return new JSONObject(buildCall(code, message.func, type, data, message.callbackId));
    }

    /** Replies to this message through the active verify dialog's bridge. */
    public void respond(int code, JSONObject data) {
        VerifyDialog dialog = VerifyManager.InstanceHolder.instance.getActiveVerifier();
        try {
            if (dialog != null) dialog.dispatchToBridge(buildCallback(code, "callback", data, this).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
