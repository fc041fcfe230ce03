/*
 * Lifecycle contract for a component: create, start, stop and destroy, plus saving and restoring
 * state in a Bundle. Through ComponentCallbacks it also receives configuration-change and
 * low-memory notices.
 */
package app.lifecycle3;

import android.content.ComponentCallbacks;
import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface ComponentLifecycle extends ComponentCallbacks {

    void onCreate();

    void onSaveState(@NotNull Bundle outState);

    void onStop();

    void onRestoreState(@NotNull Bundle savedInstanceState);

    void onStart();

    void onDestroy();

    default void onResume(@NotNull Bundle extra) { onSaveState(extra); }

    default void onPause(@NotNull Bundle extra) { onRestoreState(extra); }
}
