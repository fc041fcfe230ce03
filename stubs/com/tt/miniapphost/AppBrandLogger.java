// Stand-in for the mini-app host SDK's log (com.tt.miniapphost.AppBrandLogger): writes the messages,
// joined by spaces, to the Android log.
package com.tt.miniapphost;

import android.util.Log;

public class AppBrandLogger {
    public static void e(String tag, Object... messages) {
        StringBuilder builder = new StringBuilder();
        for (Object message : messages) {
            builder.append(" ").append(message);
        }
        Log.e(tag, builder.toString());
    }
}
