/*
 * Exposes a TransitionHost together with a StateChangeListener kept as the state holder.
 */
package app.lifecycle3;

import org.jetbrains.annotations.NotNull;

public interface TransitionHostProvider {

    @NotNull
    TransitionHost getTransitionHost();

    @NotNull
    StateChangeListener getStateHolder();
}
