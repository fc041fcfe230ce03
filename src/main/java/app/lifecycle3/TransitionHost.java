/*
 * Contract for an object holding a LifecycleState. It moves to new states with a Bundle of
 * arguments and a direction flag, notifies TransitionListeners and reports its status.
 */
package app.lifecycle3;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

public interface TransitionHost {

    @NotNull
    LifecycleState getState();

    void transitionTo(@NotNull LifecycleState newState, @NotNull Bundle args, boolean right);

    void addTransitionListener(@NotNull TransitionListener listener);

    void removeTransitionListener(@NotNull TransitionListener listener);

    boolean isTransitioning();

    boolean isBusy();

    boolean isAlive();

    @NotNull
    AtomicReference<Object> getPendingResult();
}
