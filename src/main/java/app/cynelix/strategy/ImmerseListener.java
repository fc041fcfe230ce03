/*
 * Single-method callback that receives an ImmerseScrollFpsFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ImmerseListener {
	void onChanged(@NotNull ImmerseScrollFpsFactor factor);
}
