package app.deeplink.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Follows the started activities: the current one, and front/background changes for frontStateListeners. */
public class ActivityTracker {
    public static class Holder {
        public static final ActivityTracker INSTANCE = new ActivityTracker();
    }

    public final List<FrontStateListener> frontStateListeners = new CopyOnWriteArrayList<>();
    public volatile boolean isForeground;
    private int startedCount;
    private WeakReference<Activity> currentActivity;

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            currentActivity = new WeakReference<>(activity);
            if (startedCount++ == 0) {
                isForeground = true;
                for (FrontStateListener listener : frontStateListeners) listener.onFront(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedCount > 0 && --startedCount == 0) {
                isForeground = false;
                for (FrontStateListener listener : frontStateListeners) listener.onBackground(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };
}
