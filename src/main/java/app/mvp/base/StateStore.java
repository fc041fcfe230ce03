package app.mvp.base;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Values must be Serializable; get may return null for any key.
 */
public interface StateStore {

	void put(@NotNull Object key, @NotNull Serializable value);

	@Nullable Serializable get(@NotNull Object key);
}
