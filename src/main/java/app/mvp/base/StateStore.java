/*
 * Stores Serializable values under arbitrary keys; get may return null, and each caller chooses
 * its type.
 */
package app.mvp.base;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface StateStore {

	<E extends Serializable> void put(@NotNull Object key, @NotNull E value);

	@Nullable <E extends Serializable> E get(@NotNull Object key);
}
