package webview.bridge.page.message;

import org.json.JSONObject;

/**
 * One call from a page to the JS bridge: the bridge method's name and the page's callback id
 * (the message's __callback_id).
 */
public class BridgeMessage {
    public final String func;
    public final String callbackId;

    public BridgeMessage(JSONObject message, String func) {
        this.func = func;
        this.callbackId = message.optString("__callback_id");
    }
}
