/*
 * Callback given the previous and current QualityLevel, both non-null.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface QualityLevelChangeListener {
    void onQualityLevelChanged(@NotNull QualityLevel previous, @NotNull QualityLevel current);
}
