// Stand-in for the plugin framework's Android 8.0/8.1 config callback wrapper
// (com.bytedance.mira.compat.o): it passes every call to the wrapped callback.
package com.bytedance.mira.compat.o;

import android.content.res.Configuration;
import android.view.ViewRootImpl;

public class ActivityConfigCallbackProxy implements ViewRootImpl.ActivityConfigCallback {
    private final ViewRootImpl.ActivityConfigCallback base;

    public ActivityConfigCallbackProxy(ViewRootImpl.ActivityConfigCallback base) {
        this.base = base;
    }

    @Override
    public void onConfigurationChanged(Configuration overrideConfig, int newDisplayId) {
        if (base != null) {
            base.onConfigurationChanged(overrideConfig, newDisplayId);
        }
    }

    @Override
    public void requestCompatCameraControl(boolean showControl, boolean transformationApplied,
            android.app.ICompatCameraControlCallback callback) {
        if (base != null) {
            base.requestCompatCameraControl(showControl, transformationApplied, callback);
        }
    }
}
