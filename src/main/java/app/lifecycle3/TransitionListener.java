/*
 * Called with the new and previous LifecycleState, the transition's arguments and whether the
 * transition moves forward.
 */
package app.lifecycle3;

import android.os.Bundle;

import org.jetbrains.annotations.NotNull;

public interface TransitionListener {

    void onTransition(
            @NotNull LifecycleState newState,
            @NotNull LifecycleState oldState,
            @NotNull Bundle args,
            boolean forward
    );
}
