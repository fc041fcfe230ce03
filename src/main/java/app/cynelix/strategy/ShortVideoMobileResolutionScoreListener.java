/*
 * Callback handed a non-null ShortVideoMobileResolutionScoreFactor holding a score.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ShortVideoMobileResolutionScoreListener {
    void onShortVideoMobileResolutionScore(@NotNull ShortVideoMobileResolutionScoreFactor shortVideoMobileResolutionScoreFactor);
}
