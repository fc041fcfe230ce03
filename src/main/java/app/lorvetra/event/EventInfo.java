/*
 * Parses an event description from JSON into a tree. The top-level object supplies the event name,
 * target id, subscription and raw params, and each element of "args" can add nested callee events.
 * Parse failures are reported and give null.
 */
package app.lorvetra.event;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.detail.util.LorveTraUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventInfo {
    /**
     * Stays -1 when no argument supplies "count".
     */
    public int count = -1;
    public String expression;
    public long duration = 0;
    public List<EventInfo> callees = new ArrayList<>();
    public String group;
    public String event;
    public JSONArray args;
    public JSONObject params;
    public String targetId;
    public String subscribe;

    public EventInfo(){}

    public EventInfo(String event, JSONArray args) {
        this.event = event;
        this.args = args;
    }

    /**
     * Returns null for malformed JSON, which is reported, or when the object has no "event".
     */
    public static EventInfo fromJsonString(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            return fromJson(jsonObject);
        } catch (JSONException e) {
            LorveTraUtils.reportThrowableWithMessage(e, "属性Json格式错误：" + jsonString);
            return null;
        }
    }

    /**
     * A missing or empty "event" gives null before anything else is read.
     */
    public static EventInfo fromJson(JSONObject json) {
        try {
            String event = json.optString("event");
            if (TextUtils.isEmpty(event)) {
                return null;
            }
            EventInfo eventObj = new EventInfo();
            // "args" may be an array or a single object; optString turns either into text. That
            // text is parsed as an array first, and otherwise wrapped as a one-element array.
            String argsString = json.optString("args");
            JSONArray args = null;
            if (TextUtils.isEmpty(argsString)) {
                args = new JSONArray();
            } else {
                try {
                    args = new JSONArray(argsString);
                } catch (Exception ignored) {
                }
                if (args == null) {
                    // Text that is neither an array nor an object throws JSONException here, and
                    // the whole parse returns null.
                    JSONObject argJson = new JSONObject(argsString);
                    args = new JSONArray();
                    args.put(argJson);
                }
                try {
                    // count, expression and duration are overwritten for each element, so the last
                    // element wins. Example: [{"count":2},{"count":5}] leaves count at 5, and a
                    // final element without "count" resets it to -1.
                    for (int i = 0; i < args.length(); i++) {
                        JSONObject param = args.getJSONObject(i);
                        eventObj.count = param.optInt("count", -1);
                        eventObj.expression = param.optString("expression");
                        eventObj.duration = param.optLong("duration");
                        String callee = param.optString("callee");
                        if (!TextUtils.isEmpty(callee)) {
                            // A "callee" string is parsed as a full event. Each element is also
                            // parsed as an event itself, so an element with its own "event" key
                            // becomes a callee too. If an exception occurs mid-loop, callees added
                            // before it are kept.
                            EventInfo calleeObj = EventInfo.fromJsonString(callee);
                            if (calleeObj != null) {
                                eventObj.callees.add(calleeObj);
                            }
                        }
                        EventInfo calleeObj = EventInfo.fromJson(param);
                        if (calleeObj != null) {
                            eventObj.callees.add(calleeObj);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String subscribe = json.optString("subscribe");
            String id = json.optString("id");
            eventObj.event = event;
            eventObj.args = args;
            eventObj.targetId = id;
            // params holds the whole top-level object, whereas getParams returns the first element
            // of args.
            eventObj.params = json;
            eventObj.subscribe = subscribe;
            return eventObj;
        } catch (JSONException e) {
            LorveTraUtils.reportThrowableWithMessage(e, "属性Json格式错误：" + json);
            return null;
        }
    }

    @NonNull
    public JSONObject getParams() {
        try {
            if (args == null || args.length() == 0) {
                return new JSONObject();
            }
            return (JSONObject) args.opt(0);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
