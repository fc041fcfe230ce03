// Stand-in for the vendor's log-channel SDK: the facts the log sender checks before sending.
package com.bytedance.frameworks.baselib.log;

import android.content.Context;

import com.bytedance.common.utility.NetworkUtils;

public class LogLib {
    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }
}
