/*
 * Each instance creates one SituationReporter, registers it as a listener with
 * SituationRegistry.INSTANCE and exposes it as factorStore.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class ReportFactorHolder {
    @NotNull
    public final SituationReporter factorStore;

    public ReportFactorHolder() {
        SituationReporter reporter = new SituationReporter();
        this.factorStore = reporter;
        SituationRegistry.INSTANCE.addSituationListener(reporter);
    }
}
