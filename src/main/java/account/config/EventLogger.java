/*
 * Singleton login event logger that formats each event name and its JSON params into one message
 * string.
 */
package account.config;

import org.json.JSONObject;

public final class EventLogger implements app.onekey.login.EventLogger {
    public static final EventLogger INSTANCE = new EventLogger();

    @Override
    public final void onEvent(String event, JSONObject params) {
        String message = "event : " + event + ", params : " + params;
    }
}
