// Stand-in for the vendor event log SDK's common request params: the device ids and platform, added to a
// url or a map. The level is the caller's own enum; this stand-in adds the same params at every level.
package com.ss.android.common.applog;

import android.net.Uri;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class NetUtil {
    private static Map<String, String> commonParams() {
        Map<String, String> m = new HashMap<>();
        AppLog.getSSIDs(m);
        m.put("iid", m.remove("install_id"));
        m.remove("user_id");
        m.put("device_platform", "android");
        m.put("os_version", String.valueOf(Build.VERSION.RELEASE));
        return m;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void putCommonParams(Map params, boolean full) {
        if (params != null) params.putAll(commonParams());
    }

    public static void putCommonParamsWithLevel(Map params, boolean full, Object level) {
        putCommonParams(params, full);
    }

    public static void appendCommonParams(StringBuilder sb, boolean full) {
        if (sb == null) return;
        for (Map.Entry<String, String> e : commonParams().entrySet()) {
            if (sb.indexOf(e.getKey() + "=") >= 0) continue;
            sb.append(sb.indexOf("?") < 0 ? '?' : '&').append(e.getKey()).append('=').append(Uri.encode(e.getValue()));
        }
    }

    public static void appendCommonParamsWithLevel(StringBuilder sb, boolean full, Object level) {
        appendCommonParams(sb, full);
    }

    public static String addCommonParamsWithLevel(String url, boolean full, Object level) {
        if (url == null) return null;
        StringBuilder sb = new StringBuilder(url);
        appendCommonParams(sb, full);
        return sb.toString();
    }
}
