package push.appstatus;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import app.result2.ProcessType;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

/**
 * Tells whether the app is in the background, from the started activities of the process it is
 * registered in. On each change its observers get the new state (Boolean, true for background);
 * AppStatusNotifier sends the state to the processes in processTypes.
 */
public class AppLifecycleObserver extends Observable implements Application.ActivityLifecycleCallbacks {
    private static volatile AppLifecycleObserver instance;
    public final List<ProcessType> processTypes = new ArrayList<>();
    /** Uptime of the last move to the background; 0 until then. */
    public volatile long backgroundTime;
    private volatile boolean background = true;
    private int startedActivities;

    public static AppLifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (AppLifecycleObserver.class) {
                if (instance == null) instance = new AppLifecycleObserver();
            }
        }
        return instance;
    }

    public boolean isInBackground() {
        return background;
    }

    public boolean isBackground() {
        return background;
    }

    private void setBackground(boolean inBackground) {
        if (background == inBackground) return;
        background = inBackground;
        if (inBackground) backgroundTime = SystemClock.uptimeMillis();
        setChanged();
        notifyObservers(inBackground);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) setBackground(false);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) setBackground(true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
