// Stand-in for the vendor's settings SDK: the check reporter used by generated settings classes.
package com.bytedance.news.common.settings.internal;

import android.util.Log;

import com.bytedance.services.apm.api.IEnsure;

import java.util.Map;

public class IEnsureWrapper implements IEnsure {
    private static final IEnsureWrapper INSTANCE = new IEnsureWrapper();

    public static IEnsure getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean ensureNotReachHere(String msg) {
        Log.w("Settings", msg);
        return false;
    }

    @Override
    public boolean ensureNotReachHere(String msg, Map<String, String> extra) {
        Log.w("Settings", msg + " " + extra);
        return false;
    }

    @Override
    public boolean ensureNotReachHere(Throwable t) {
        Log.w("Settings", t);
        return false;
    }

    @Override
    public boolean ensureNotReachHere(Throwable t, String msg) {
        Log.w("Settings", msg, t);
        return false;
    }

    @Override
    public boolean ensureNotReachHere(Throwable t, String msg, Map<String, String> extra) {
        Log.w("Settings", msg + " " + extra, t);
        return false;
    }

    @Override
    public void reportLogException(Throwable t, String msg) {
        Log.w("Settings", msg, t);
    }
}
