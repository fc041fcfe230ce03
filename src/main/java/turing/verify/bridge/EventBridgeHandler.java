/*
 * Forwards an analytics event from the page. The body's "event" field names the event, and the
 * whole body, that field included, is reported as its parameters.
 */
package turing.verify.bridge;

import app.turing.verify.Analytics;
import app.turing.verify.BridgeContext2;

import org.json.JSONException;
import org.json.JSONObject;

public class EventBridgeHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 context, BridgeMessage message) {
        try {
            JSONObject params = new JSONObject(message.body);
            // optString gives an empty name when "event" is missing.
            String eventName = params.optString("event");
            Analytics.report(eventName, params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
