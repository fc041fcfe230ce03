/*
 * Extends ComponentLifecycle with pause, resume, visibility and instance-state callbacks. It also
 * adds "before" hooks whose defaults do nothing, so implementers override only the hooks they
 * need.
 */
package app.lifecycle3;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface ExtendedLifecycle extends ComponentLifecycle {

    void onPause();

    void onBecomeVisible();

    void onSaveInstance(@NotNull Bundle outState);

    void onResume();

    void onHide();

    void onRestoreInstance(@NotNull Bundle savedInstanceState);

    default void onBeforeCreate() {}

    default void onBeforeStart() {}

    default void onBeforeResume(@NotNull Bundle extra) {}

    default void onBeforePause(@NotNull Bundle extra) {}

    default void onBeforeStop() {}

    default void onBeforeDestroy() {}
}
