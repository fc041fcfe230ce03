/*
 * Creates a StrategyConfigDisplay starting as false and registers it as a strategy with
 * CynelixRegistry while the group is being constructed.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class ExtraFactorGroup {
    @NotNull
    public final StrategyConfigDisplay strategyConfigDisplay = new StrategyConfigDisplay(false);

    public ExtraFactorGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.strategyConfigDisplay);
    }
}
