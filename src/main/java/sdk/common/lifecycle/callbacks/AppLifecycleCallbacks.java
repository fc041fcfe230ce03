package sdk.common.lifecycle.callbacks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the started activities, so push can tell whether the app is in the foreground.
 */
public final class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private static final AppLifecycleCallbacks INSTANCE = new AppLifecycleCallbacks();
    private int started;

    public static AppLifecycleCallbacks getInstance() {
        return INSTANCE;
    }

    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started = Math.max(0, started - 1);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityResumed(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}
}
