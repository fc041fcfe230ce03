// Stand-in for the vendor's common SDK: reads query parameters of a Uri.
package com.ss.android.common.util;

import android.net.Uri;

public class UriUtils {
    public static String getParameterString(Uri uri, String key) {
        if (uri == null || key == null) return null;
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return null;
        }
    }

    public static int getIntNumber(Uri uri, String key) {
        try {
            return Integer.parseInt(getParameterString(uri, key));
        } catch (Exception e) {
            return 0;
        }
    }
}
