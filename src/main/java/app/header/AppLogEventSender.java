/*
 * Forwards each event name and JSON params unchanged to AppLog.onEventV3; the constructor ignores
 * its owner.
 */
package app.header;

import com.bytedance.applog.AppLog;

import app.common.util.EventReporter;

import org.json.JSONObject;

public class AppLogEventSender implements EventReporter {
    public AppLogEventSender(HeaderManager owner) {
    }
    @Override
    public void onEvent(String event, JSONObject params) {
        AppLog.onEventV3(event, params);
    }
}
