// Stand-in for the vendor's UGC glue SDK: logging, written to android.util.Log.
package com.bytedance.ugc.glue;

import android.util.Log;

public class UGCLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
