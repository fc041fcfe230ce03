/*
 * Base for native daemon wrappers: keeps the context and, when the watched daemon dies, logs if
 * debug logging is on and forwards the event to the API adapter.
 */
package com.ss.android.push.daemon;

import android.content.Context;

import app.helper.AppHelper;
import d.c.s0.log.BDPushLog;

public class NativeDaemonBase {

    public Context mContext;

    public NativeDaemonBase(Context context) {
        mContext = context;
    }

    public void onDaemonDead() {
        if (BDPushLog.enabled) {
            BDPushLog.logDebug("DaemonManager", "onWatchDaemonDaed");
        }
        AppHelper.getApiAdapter().onDaemonDead();
    }
}
