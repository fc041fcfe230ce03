/*
 * Single-method callback that receives a HumanActivityFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface HumanActivityFactorListener {
	void onChanged(@NotNull HumanActivityFactor factor);
}
