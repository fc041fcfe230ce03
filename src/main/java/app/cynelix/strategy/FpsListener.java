/*
 * Single-method callback that receives an FpsFactor through onFpsChanged.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface FpsListener {
	void onFpsChanged(@NotNull FpsFactor factor);
}
