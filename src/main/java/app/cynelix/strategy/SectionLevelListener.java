/*
 * Callback that is handed both the old and the new SectionLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface SectionLevelListener {
	void onChanged(@NotNull SectionLevel oldLevel, @NotNull SectionLevel newLevel);
}
