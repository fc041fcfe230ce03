/*
 * Mutable holder for two optional factors; both fields start as null and either may stay null.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.Nullable;

public final class FactorHolder {
    @Nullable
    public FeedShortVideoPlayDurationFactor shortVideoPlayDurationFactor;

    @Nullable
    public MiniAppLaunchCountFactor miniAppLaunchCountFactor;
}
