// Stand-in for the vendor's common SDK: a background thread for an API call, and API result checks.
package com.ss.android.common;

import org.json.JSONObject;

public abstract class AbsApiThread extends Thread {
    public AbsApiThread() {
        super("AbsApiThread");
    }

    public AbsApiThread(String name) {
        super(name);
    }

    /** A LOW thread runs at the lowest priority. */
    public AbsApiThread(String name, app.core.sdk.http.api.thread.priority.ThreadPriority priority) {
        super(name);
        if (priority == app.core.sdk.http.api.thread.priority.ThreadPriority.LOW) {
            setPriority(Thread.MIN_PRIORITY);
        }
    }

    public static boolean isApiSuccess(JSONObject json) {
        return json != null && "success".equals(json.optString("message"));
    }

    public static boolean optBoolean(JSONObject json, String key, boolean fallback) {
        if (json == null || !json.has(key)) return fallback;
        Object v = json.opt(key);
        if (v instanceof Boolean) return (Boolean) v;
        if (v instanceof Number) return ((Number) v).intValue() != 0;
        return "true".equalsIgnoreCase(String.valueOf(v)) || "1".equals(String.valueOf(v));
    }
}
