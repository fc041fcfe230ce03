/*
 * Single-method listener that receives any non-null object through onEvent.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ObjectListener {
	void onEvent(@NotNull Object value);
}
