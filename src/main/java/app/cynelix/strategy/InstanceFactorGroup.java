/*
 * Creates a NetworkPredictStrategy starting as true and registers it with CynelixRegistry while
 * the group is being constructed.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class InstanceFactorGroup {
    @NotNull
    public final NetworkPredictStrategy networkPredictStrategy = new NetworkPredictStrategy(true);

    public InstanceFactorGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.networkPredictStrategy);
    }
}
