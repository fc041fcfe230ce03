// Stand-in for the vendor's TTNet network SDK: holds the app's depend and hands the request hooks to NetworkParams.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

public class TTNetInit {
    /** The query values the network kernel was started with. */
    public static class CronetProvider {
        public String versionCode;
        public String channel;
        public String deviceId;
    }

    private static ITTNetDepend sDepend;
    private static CronetProvider sCronetProvider;

    public static void setTTNetDepend(ITTNetDepend depend) {
        sDepend = depend;
    }

    public static ITTNetDepend getTTNetDepend() {
        if (sDepend == null) {
            throw new IllegalStateException("setTTNetDepend must be called first");
        }
        return sDepend;
    }

    public static CronetProvider getCronetProvider() {
        return sCronetProvider;
    }

    public static void tryInitTTNet(Context context, Application application, NetworkParams.ApiProcessHook apiHook,
                                    NetworkParams.MonitorProcessHook monitorHook, Object commandListener, boolean mainProcess) {
        NetworkParams.setApiProcessHook(apiHook);
        NetworkParams.setMonitorProcessHook(monitorHook);
        if (apiHook != null) {
            apiHook.onTryInit();
        }
    }

    /** There is no native kernel here; requests go through the Java client. */
    public static void preInitCronetKernel() {
    }
}
