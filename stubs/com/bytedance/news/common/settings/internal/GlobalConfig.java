// Stand-in for the vendor's settings SDK: the application context the settings code runs in.
package com.bytedance.news.common.settings.internal;

import android.content.Context;

public class GlobalConfig {
    private static Context context;

    public static void setContext(Context c) {
        context = c != null ? c.getApplicationContext() : null;
        if (context == null) context = c;
    }

    public static Context getContext() {
        return context;
    }
}
