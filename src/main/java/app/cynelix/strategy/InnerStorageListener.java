/*
 * Single-method callback that receives an InnerStorageFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface InnerStorageListener {
	void onChanged(@NotNull InnerStorageFactor factor);
}
