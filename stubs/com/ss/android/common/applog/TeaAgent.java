// Stand-in for the vendor's event log SDK: session and activity hooks, backed by AppLog.
package com.ss.android.common.applog;

import android.app.Activity;

import java.util.UUID;

public class TeaAgent {
    private static final String SESSION = UUID.randomUUID().toString();

    public static String getSessionKey() {
        return SESSION;
    }

    public static String getServerDeviceId() {
        return AppLog.getServerDeviceId();
    }

    public static void onActivityCreate(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
