/*
 * Contract for registering and unregistering Android activity lifecycle callbacks, both methods
 * taking the same non-null callback type.
 */
package app.lifecycle4;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public interface ActivityLifecycleRegistry {

    void registerActivityLifecycle(@NotNull Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);

    void unregisterActivityLifecycle(@NotNull Application.ActivityLifecycleCallbacks activityLifecycleCallbacks);
}
