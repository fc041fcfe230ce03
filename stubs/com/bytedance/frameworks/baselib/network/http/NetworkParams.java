// Stand-in for the vendor's network base library: the process-wide request hooks (common params, monitoring).
package com.bytedance.frameworks.baselib.network.http;

import java.util.List;
import java.util.Map;

public class NetworkParams {
    public interface ApiProcessHook<T extends d.c.s.b.b.d.a> {
        String addCommonParams(String url, boolean fullParams);

        String addRequestVertifyParams(String url, boolean isFullParams, Object... params);

        Map<String, String> getCommonParamsByLevel(int level);

        void handleApiError(String url, Throwable e, long timeMillis, d.c.s.b.b.d.a context);

        void handleApiOk(String url, long timeMillis, d.c.s.b.b.d.a context);

        void onTryInit();

        void putCommonParams(Map<Object, Object> params, boolean fullParams);
    }

    public interface MonitorProcessHook<T extends d.c.s.b.b.d.a> {
        void monitorApiError(long timeMillis, long monitorResult, String url, String service, d.c.s.b.b.d.a context, Throwable e);

        void monitorApiOk(long timeMillis, long monitorResult, String url, String service, d.c.s.b.b.d.a context);
    }

    /** Receives the values of one response header, named by getHeaderKey. */
    public interface CommandListener {
        String getHeaderKey();

        void onCommandReceived(List<String> commands);
    }

    private static ApiProcessHook sApiHook;
    private static MonitorProcessHook sMonitorHook;
    public static CommandListener d_5;
    /** Connection settings of the kernel; none here. */
    public static Object a_5;

    public static void setApiProcessHook(ApiProcessHook hook) {
        sApiHook = hook;
    }

    public static void setMonitorProcessHook(MonitorProcessHook hook) {
        sMonitorHook = hook;
    }

    /** The url with the common query params added. */
    public static String a(String url, boolean fullParams) {
        return sApiHook == null ? url : sApiHook.addCommonParams(url, fullParams);
    }

    /** Puts the common params into the map. */
    @SuppressWarnings("unchecked")
    public static void j(Map<String, String> params, boolean fullParams) {
        if (sApiHook != null) {
            sApiHook.putCommonParams((Map) params, fullParams);
        }
    }
}
