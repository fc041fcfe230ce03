/*
 * Tracks the application's live activities in a static list and answers queries about them: the
 * current one, the nearest earlier one that is not finishing, one chosen by a position saved in a
 * Bundle, and whether a MainActivity is present. registerActivityLifecycle hands an
 * ActivityMonitorLifecycleCallbacks to the application, and the list and foregroundCount are read
 * here as that callback leaves them. All state is static, so every query sees the same list.
 * AppStateNotifier supplies the two Runnables that post background and foreground events on the
 * MessageBus.
 */
package app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.android.community.supreme.common.event.AppBackgroundEvent;
import com.android.community.supreme.common.event.AppForegroundEvent;
import com.ss.android.messagebus.MessageBus;

import app.toolkit.lifecycle.IApplication;
import com.android.community.supreme.business.ui.main.MainActivity;
import app.util2.StringLogUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressLint("StaticFieldLeak")
public final class ActivityMonitor {

    /**
     * Above zero while the application is in the foreground
     */
    public static int foregroundCount;
    @NotNull
    public static final ActivityMonitor INSTANCE = new ActivityMonitor();
    /**
     * List of currently tracked activities
     */
    @NotNull
    public static final List<Activity> activities = new ArrayList<>();
    /**
     * Shared aliases of the two AppStateNotifier instances, so a caller can schedule the
     * background or foreground post without creating a new Runnable.
     */
    public static final Runnable backgroundTask = AppStateNotifier.backgroundInstance;
    public static final Runnable foregroundTask = AppStateNotifier.foregroundInstance;

    /**
     * @return Whether has activity which is target {@link MainActivity} subclass.
     */
    public static boolean hasMainActivity() {
        // Uses instanceof, so subclasses of MainActivity count too; an empty list gives false.
        for (Object element : activities) {
            if (element instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    public static Activity getCurrentActivity() {
        List<Activity> list = activities;
        int size = list.size();
        // On an empty list this returns null without calling StringLogUtils.getFromEnd.
        return size > 0 ? (Activity) StringLogUtils.getFromEnd(list, -1) : null;
    }

    @Nullable
    public static Activity getValidActivity() {
        Activity current = getCurrentActivity();
        // A finishing current activity is passed over for the nearest earlier live one; otherwise
        // the current activity is returned, or null when none is tracked.
        if (current != null && current.isFinishing()) {
            return getPreviousActivity();
        } else {
            return getCurrentActivity();
        }
    }

    @Nullable
    public static Activity getActivityFromBundle(@Nullable Bundle bundle) {
        // The saved position is one-based: a stored 3 selects activities[2], and getOrNull yields
        // null if that index is past the end. A missing key reads as -1 and a null Bundle also
        // becomes -1, so both fall back to the current activity, as does any value of zero or
        // less.
        Integer position = bundle != null ? bundle.getInt("activity_monitor_position", -1) : null;
        int index = position != null ? position : -1;
        return index > 0 ? CollectionsKt.getOrNull(activities, index - 1) : getCurrentActivity();
    }

    @Nullable
    public static Activity getPreviousActivity() {
        Activity current = getCurrentActivity();
        boolean foundCurrent = false;
        // Scans from the end toward index 0, ignoring entries until one is identical to the
        // current activity; after that the first non-finishing entry wins. Example: [A, B, C] with
        // C current and B finishing returns A. If the current activity is never met, or nothing
        // before it is live, the result is null.
        int idx = activities.size() - 1;

        if (idx >= 0) {
            while (true) {
                // After passing the current activity, return the first one that is not finishing
                if (foundCurrent) {
                    Activity activity = activities.get(idx);
                    if (!activity.isFinishing()) {
                        return activity;
                    }
                } else if (ActivityMonitor.activities.get(idx) == current) {
                    foundCurrent = true;
                }

                // Stops at index 0 so the decrement never reaches -1.
                if (idx == 0) {
                    break;
                }
                --idx;
            }
        }

        return null;
    }

    public static boolean isInForeground() {
        // The count is only read here; any value above zero means foreground.
        return foregroundCount > 0;
    }

    /**
     * Keeps {@link #activities} and the foreground count up to date through the application.
     */
    public static void registerActivityLifecycle(@NotNull IApplication application) {
        application.registerActivityLifecycle(new ActivityMonitorLifecycleCallbacks());
    }

    public static final class AppStateNotifier implements Runnable {
        public static final AppStateNotifier backgroundInstance = new AppStateNotifier(0);
        public static final AppStateNotifier foregroundInstance = new AppStateNotifier(1);
        public final int kind;

        @Override
        public final void run() {
            // kind 0 posts an AppBackgroundEvent and kind 1 an AppForegroundEvent.
            switch (this.kind) {
                case 0:
                    MessageBus.getInstance().post(new AppBackgroundEvent());
                    break;
                case 1:
                    MessageBus.getInstance().post(new AppForegroundEvent());
                    break;
                default:
                    throw null;
            }

        }

        public AppStateNotifier(int kind) {
            this.kind = kind;
        }
    }
}
