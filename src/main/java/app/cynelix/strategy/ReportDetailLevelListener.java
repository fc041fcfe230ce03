/*
 * Callback that is handed both the old and the new ReportDetailLevel.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ReportDetailLevelListener {
	void onChanged(@NotNull ReportDetailLevel oldLevel, @NotNull ReportDetailLevel newLevel);
}
