/*
 * Single-method callback that receives a DateFactor value when notified.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface DateFactorListener {
	void onChanged(@NotNull DateFactor factor);
}
