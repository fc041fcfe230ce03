// Stand-in for the vendor's performance monitor SDK: reports a state that should not be reached.
package com.bytedance.services.apm.api;

import android.util.Log;

public class EnsureManager {
    public static boolean ensureNotReachHere(String msg) {
        Log.w("Ensure", msg);
        return false;
    }

    public static boolean ensureNotReachHere(Throwable t, String msg) {
        Log.w("Ensure", msg, t);
        return false;
    }
}
