/*
 * Creates one FeedHotSearchPredictStrategy with its no-argument constructor and registers it with
 * CynelixRegistry while the group is being constructed.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class FeedHotSearchStrategyGroup {
    @NotNull
    public final FeedHotSearchPredictStrategy feedHotSearchPredictStrategy = new FeedHotSearchPredictStrategy();

    public FeedHotSearchStrategyGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.feedHotSearchPredictStrategy);
    }
}
