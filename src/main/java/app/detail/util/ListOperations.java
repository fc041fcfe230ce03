/*
 * Contract for working with a CopyOnWriteArrayList of items. It covers updating with an item, flag
 * and position, checking an item against a name, adding from data, name, params and an int, and
 * clearing.
 */
package app.detail.util;

import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ListOperations {

    void updateItems(@NotNull CopyOnWriteArrayList<Object> items, @Nullable Object item, boolean flag, @Nullable Long pos);

    boolean containsItem(@Nullable Object item, @NotNull String name);

    void addItem(@NotNull CopyOnWriteArrayList<Object> items, @NotNull String data, @Nullable String name, @Nullable String params, int extra);

    void clearItems(@NotNull CopyOnWriteArrayList<Object> items);
}
