/*
 * Loads the native daemon library when the class is first initialized and declares doDaemon,
 * implemented natively, which takes system directory, instance, service and package strings.
 */
package com.ss.android.push.daemon.nativ;

import android.content.Context;

import com.ss.android.push.daemon.NativeDaemonBase;

import app.helper.AppHelper;

public class NativeDaemonAPI extends NativeDaemonBase {
    static {
        try {
            // The app's release helper gets the first chance to load the library;
            // System.loadLibrary runs when that helper is absent or reports failure.
            if (AppHelper.releaseTypeInfo == null || !AppHelper.releaseTypeInfo.loadLibrary("daemon")) {
                System.loadLibrary("daemon");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NativeDaemonAPI(Context context) {
        super(context);
    }

    public native void doDaemon(String systemDir, String inst, String service,
                                String pkg);
}
