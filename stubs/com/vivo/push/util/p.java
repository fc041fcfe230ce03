// Stand-in for vivo's push SDK log helper (com.vivo.push.util.p): a(tag, msg) logs an error.
package com.vivo.push.util;

import android.util.Log;

public final class p {
    private p() {}

    public static int a(String tag, String msg) {
        return Log.e(tag, String.valueOf(msg));
    }
}
