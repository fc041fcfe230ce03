// Stand-in for the vendor's common SDK: maps a request failure to an error code.
package com.ss.android.common.util;

import android.content.Context;

import com.bytedance.common.utility.CommonHttpException;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class NetUtils {
    public static final int ERROR_NO_CONNECTION = 12;
    public static final int ERROR_CONNECT_TIMEOUT = 13;
    public static final int ERROR_NETWORK = 14;
    public static final int ERROR_NETWORK_UNKNOWN_HOST = 15;
    public static final int ERROR_UNKNOWN = 18;
    public static final int ERROR_SERVER = 16;

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static int checkApiException(Context context, Throwable t) {
        if (context != null && !isNetworkAvailable(context)) return ERROR_NO_CONNECTION;
        return checkHttpRequestException(t, null);
    }

    public static int checkHttpRequestException(Throwable t, String[] outMessage) {
        if (outMessage != null && outMessage.length > 0 && t != null) outMessage[0] = t.getMessage();
        if (t instanceof SocketTimeoutException) return ERROR_CONNECT_TIMEOUT;
        if (t instanceof UnknownHostException) return ERROR_NETWORK_UNKNOWN_HOST;
        if (t instanceof CommonHttpException) return ERROR_SERVER;
        if (t instanceof IOException) return ERROR_NETWORK;
        return ERROR_UNKNOWN;
    }
}
