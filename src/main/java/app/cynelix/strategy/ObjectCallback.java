/*
 * Single-method callback that receives any non-null object through onCallback.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ObjectCallback {
	void onCallback(@NotNull Object value);
}
