package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class FactorHolder2 {
    @NotNull
    public final SituationReporter factorStore;

    public FactorHolder2() {
        SituationReporter reporter = new SituationReporter();
        this.factorStore = reporter;
        // Each new holder registers its own reporter with SituationRegistry.
        SituationRegistry.INSTANCE.addSituationListener(reporter);
    }
}
