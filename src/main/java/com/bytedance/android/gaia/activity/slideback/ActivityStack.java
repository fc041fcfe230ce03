/*
 * Keeps process-wide activity records fed by lifecycle callbacks that init registers. The
 * callbacks maintain three records: a list in creation order, a list in resume order, and a
 * container of started activities. When the started container empties, the app flag turns to
 * background; the first resume afterwards turns it to foreground. Each of these transitions
 * notifies the registered listeners. Every callback holds the class lock while it changes state,
 * and most queries take the same lock. The "valid" queries also remove finishing activities from
 * the top of the creation list.
 */
package com.bytedance.android.gaia.activity.slideback;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.bytedance.common.utility.collection.WeakContainer;

import java.util.Iterator;
import java.util.LinkedList;

public final class ActivityStack {
    /**
     * Iteration can yield null entries, and both notify loops skip them.
     */
    public static final WeakContainer<AppBackgroundListener> sAppBackgroundListeners = new WeakContainer();
    /**
     * Ordered from oldest to newest creation, with the last entry treated as the top.
     */
    private static LinkedList<Activity> sActivityStack = new LinkedList();
    /**
     * Starts true, so the first resume after init reports onAppForeground.
     */
    private static boolean sAppBackGround = true;
    private static LinkedList<Activity> sResumedActivityStack = new LinkedList();
    /**
     * When this becomes empty on a stop, the app counts as backgrounded.
     */
    private static final WeakContainer<Activity> sStartedActivities = new WeakContainer();

    public interface AppBackgroundListener {
        void onAppForeground();

        void onAppBackground();
    }

    public static class StackLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ActivityStack.class) {
                // Removing before adding keeps one entry per activity and moves a re-created
                // instance to the end.
                ActivityStack.sActivityStack.remove(activity);
                ActivityStack.sActivityStack.add(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            synchronized (ActivityStack.class) {
                ActivityStack.sStartedActivities.add(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            synchronized (ActivityStack.class) {
                AppBackgroundListener listener;
                Iterator it;
                // Only the first resume after a background transition notifies listeners; later
                // resumes only reorder the resumed list.
                if (ActivityStack.sAppBackGround) {
                    ActivityStack.sAppBackGround = false;
                    if (!ActivityStack.sAppBackgroundListeners.isEmpty()) {
                        it = ActivityStack.sAppBackgroundListeners.iterator();
                        while (it.hasNext()) {
                            listener = (AppBackgroundListener) it.next();
                            if (listener != null) {
                                listener.onAppForeground();
                            }
                        }
                    }
                }
                ActivityStack.sResumedActivityStack.remove(activity);
                ActivityStack.sResumedActivityStack.add(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            synchronized (ActivityStack.class) {
                ActivityStack.sStartedActivities.remove(activity);
                // Example: with A and B started, stopping A leaves B and nothing happens; stopping
                // B empties the container, so the flag flips and listeners get onAppBackground.
                if (!ActivityStack.sAppBackGround && ActivityStack.sStartedActivities.isEmpty()) {
                    ActivityStack.sAppBackGround = true;
                    if (!ActivityStack.sAppBackgroundListeners.isEmpty()) {
                        Iterator it = ActivityStack.sAppBackgroundListeners.iterator();
                        while (it.hasNext()) {
                            AppBackgroundListener listener = (AppBackgroundListener) it.next();
                            if (listener != null) {
                                listener.onAppBackground();
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            synchronized (ActivityStack.class) {
                ActivityStack.sResumedActivityStack.remove(activity);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityStack.class) {
                ActivityStack.sActivityStack.remove(activity);
            }
        }
    }

    private ActivityStack() {
    }

    /**
     * A listener that is already present is not added a second time, and null is ignored. The
     * static synchronized method already holds the class lock, so the inner block re-enters it.
     */
    public static synchronized void addAppBackGroundListener(AppBackgroundListener listener) {
        synchronized (ActivityStack.class) {
            if (listener != null) {
                if (!sAppBackgroundListeners.contains(listener)) {
                    sAppBackgroundListeners.add(listener);
                }
            }
        }
    }

    /**
     * Returns a snapshot array, oldest first, so callers can iterate without holding the lock.
     */
    public static synchronized Activity[] getActivityStack() {
        Activity[] copy;
        synchronized (ActivityStack.class) {
            copy = new Activity[sActivityStack.size()];
            copy = (Activity[]) sActivityStack.toArray(copy);
        }
        return copy;
    }

    /**
     * Scans from the top down until it meets currentActivity, then returns the first entry below
     * it that is neither null nor finishing. Example: for [A, B, C] with current C, it returns B,
     * or A if B is finishing. It returns null if currentActivity is absent or nothing valid lies
     * below it.
     */
    public static Activity getPreviousActivity(Activity currentActivity) {
        LinkedList<Activity> stack = sActivityStack;
        boolean nextIsPrev = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (nextIsPrev) {
                Activity previous = (Activity) stack.get(i);
                if (!(previous == null || previous.isFinishing())) {
                    return previous;
                }
            } else if (stack.get(i) == currentActivity) {
                nextIsPrev = true;
            }
        }
        return null;
    }

    public static synchronized Activity[] getResumeTopActivityStack() {
        Activity[] topActivityStack;
        synchronized (ActivityStack.class) {
            topActivityStack = new Activity[sResumedActivityStack.size()];
            topActivityStack = (Activity[]) sResumedActivityStack.toArray(topActivityStack);
        }
        return topActivityStack;
    }

    /**
     * The top may already be finishing; null when the list is empty.
     */
    public static Activity getTopActivity() {
        if (sActivityStack.isEmpty()) {
            return null;
        }
        return (Activity) sActivityStack.getLast();
    }

    /**
     * The lock is held so that pruning in getValidTopActivity and the scan below see the same
     * list. When the list is empty, the valid top is null and the scan also returns null.
     */
    public static synchronized Activity getValidSecondTopActivity() {
        Activity previousActivity;
        synchronized (ActivityStack.class) {
            previousActivity = getPreviousActivity(getValidTopActivity());
        }
        return previousActivity;
    }

    /**
     * Recursively pops finishing activities off the end until a live one or an empty list remains,
     * so this query changes the stack. Example: for [A, B] with B finishing, B is removed and A is
     * returned.
     */
    public static synchronized Activity getValidTopActivity() {
        Activity activity = null;
        synchronized (ActivityStack.class) {
            Activity activity2 = getTopActivity();
            if (activity2 != null) {
                if (activity2.isFinishing()) {
                    sActivityStack.removeLast();
                    activity = getValidTopActivity();
                } else {
                    activity = activity2;
                }
            }
        }
        return activity;
    }

    /**
     * Tracking starts only after this registration; before it, every record stays empty and the
     * flag stays background.
     */
    public static void init(Application application) {
        init(application, new StackLifecycleCallbacks());
    }

    public static void init(Application application, StackLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Read without taking the lock.
     */
    public static boolean isAppBackGround() {
        return sAppBackGround;
    }

    public static synchronized boolean isValidTopActivity(Activity activity) {
        boolean isTop = false;
        synchronized (ActivityStack.class) {
            if (activity == null) {
                return false;
            }
            // Comparing against the valid top can prune finishing entries as a side effect.
            if (activity.equals(getValidTopActivity())) {
                isTop = true;
            }
        }
        return isTop;
    }

    public static synchronized void removeAppBackGroundListener(AppBackgroundListener listener) {
        synchronized (ActivityStack.class) {
            if (listener != null) {
                sAppBackgroundListeners.remove(listener);
            }
        }
    }

    /**
     * Returns the second-newest entry by creation order, with no finishing check; null when fewer
     * than two are recorded.
     */
    public static synchronized Activity getPreviousActivity() {
        Activity activity = null;
        synchronized (ActivityStack.class) {
            if (sActivityStack.size() >= 2) {
                activity = (Activity) sActivityStack.get(sActivityStack.size() - 2);
            }
        }
        return activity;
    }
}
