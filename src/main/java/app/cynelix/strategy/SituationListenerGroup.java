/*
 * Creates a SituationChangeDisplay and registers it with CynelixRegistry through registerStrategy,
 * not registerListener, while the group is being constructed.
 */
package app.cynelix.strategy;

import app.cynelix.runtime.SituationChangeListener;

import org.jetbrains.annotations.NotNull;

public final class SituationListenerGroup {
    @NotNull
    public final SituationChangeDisplay situationChangeListener = new SituationChangeDisplay();

    public SituationListenerGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.situationChangeListener);
    }
}
