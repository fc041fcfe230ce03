/*
 * Reports a page state change to analytics by flattening the body's top-level JSON fields into a
 * string map.
 */
package turing.verify.bridge;

import app.turing.verify.Analytics;
import app.turing.verify.BridgeContext2;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class StateChangedHandler implements BridgeHandler {
    @Override
    public String handle(BridgeContext2 context, BridgeMessage message) {
        try {
            JSONObject state = new JSONObject(message.body);
            HashMap<String, String> extras = new HashMap<>();
            Iterator<String> params = state.keys();
            while (params.hasNext()) {
                String key = params.next();
                Object value = state.opt(key);
                // Values take their toString form, so a nested object is reported as its JSON text
                // and the number 3 as "3".
                extras.put(key, value != null ? value.toString() : null);
            }
            Analytics.reportParams(extras);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
