package app.core.plugin.compile;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Switch and listeners for the background full compile of plugin dex files (app.ixvador): the
 * listeners hear when a compile pass has completed, and the worker stops once it is disabled.
 */
public class DexCompileManager implements Application.ActivityLifecycleCallbacks {

    /** Told after each completed compile pass. */
    public interface IxvaDorListener {
        void onCompileComplete();
    }

    public static final List<IxvaDorListener> listeners = new CopyOnWriteArrayList<>();

    private static final DexCompileManager INSTANCE = new DexCompileManager();

    private volatile boolean enabled;
    private int startedActivities;

    public static DexCompileManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void notifyCompileComplete() {
        for (IxvaDorListener listener : listeners) {
            listener.onCompileComplete();
        }
    }

    // Registered by Mira for fast dex2oat: compiling is allowed only while no activity is started.
    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        setEnabled(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedActivities <= 0) {
            startedActivities = 0;
            setEnabled(true);
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
