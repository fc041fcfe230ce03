/*
 * Implements the activity lifecycle observer callbacks: the created and started events read the
 * system clock in milliseconds, the front and pause events read the activity's component class
 * name, and the resume, background and fragment-change events do nothing.
 */
package com.bytedance.apm.launch;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.services.apm.api.IActivityLifeObserver;

/**
 * Holds no fields, so callbacks share no state and work the same in any call order.
 */
public final class LaunchModeTrigger$1 implements IActivityLifeObserver {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        System.currentTimeMillis();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        System.currentTimeMillis();
    }

    @Override
    public void onFront(Activity activity) {
        activity.getComponentName().getClassName();
    }

    @Override
    public void onActivityPause(Activity activity) {
        activity.getComponentName().getClassName();
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onBackground(Activity activity) {
    }

    @Override
    public void onChange(Activity activity, Fragment fragment) {
    }
}
