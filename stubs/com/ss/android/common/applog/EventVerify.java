// Stand-in for the vendor's event log SDK: the event verification switch; events put while it is on go to the log.
package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;

public class EventVerify {
    private static final EventVerify INSTANCE = new EventVerify();
    private volatile boolean enable;

    public static EventVerify inst() {
        return INSTANCE;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable, Context context) {
        this.enable = enable;
    }

    public void putEvent(String type, JSONArray events) {
        if (enable) {
            Log.d("EventVerify", type + " " + events);
        }
    }
}
