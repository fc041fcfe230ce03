// Stand-in for Huawei's secure encrypt SDK log helper (com.huawei.secure...utils.b): b(tag, msg) logs an error.
package com.huawei.secure.android.common.encrypt.utils;

import android.util.Log;

public final class b {
    private b() {}

    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
