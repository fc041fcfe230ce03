// Stand-in for the vendor's settings X SDK: records how long reading a setting took.
package com.bytedance.platform.settingsx.monitor;

import android.util.Log;

public class SettingsXMonitor {
    public static void monitorDuration(String key, int type, int count, long startTime) {
        if (Log.isLoggable("SettingsX", Log.VERBOSE)) {
            Log.v("SettingsX", key + " " + (System.currentTimeMillis() - startTime) + "ms");
        }
    }
}
