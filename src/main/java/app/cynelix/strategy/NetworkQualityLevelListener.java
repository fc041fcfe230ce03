/*
 * Callback that is handed both the old and the new NetworkQuality2 value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface NetworkQualityLevelListener {
	void onChanged(@NotNull NetworkQuality2 oldLevel, @NotNull NetworkQuality2 newLevel);
}
