/*
 * Callback that is handed both the old and the new HotSearchUserType.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface HotSearchUserTypeListener {
	void onChanged(@NotNull HotSearchUserType oldType, @NotNull HotSearchUserType newType);
}
