package com.bytedance.android.gaia.monitor;

/**
 * Receives the lifecycle events of the screen it is registered with.
 */
public interface LifeCycleMonitor {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();
}
