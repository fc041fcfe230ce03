/*
 * Callback handed a changed value as a plain non-null Object.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ObjectChangeListener {
    void onChanged(@NotNull Object value);
}
