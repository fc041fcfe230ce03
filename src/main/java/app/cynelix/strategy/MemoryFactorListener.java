/*
 * Single-method callback that receives a MemoryFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface MemoryFactorListener {
	void onChanged(@NotNull MemoryFactor factor);
}
