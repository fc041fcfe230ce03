/*
 * Single-method callback that receives a JavaMemoryFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface JavaMemoryFactorListener {
	void onChanged(@NotNull JavaMemoryFactor factor);
}
