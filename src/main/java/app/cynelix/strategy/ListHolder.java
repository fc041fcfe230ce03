/*
 * Holds one CopyOnWriteArrayList of objects, whose iterators tolerate concurrent writes.
 */
package app.cynelix.strategy;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public final class ListHolder {
	@NotNull
	public final CopyOnWriteArrayList<Object> list = new CopyOnWriteArrayList<>();

}
