/*
 * Single-method callback that receives a MiniAppLaunchCountFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface MiniAppLaunchCountListener {
	void onChanged(@NotNull MiniAppLaunchCountFactor factor);
}
