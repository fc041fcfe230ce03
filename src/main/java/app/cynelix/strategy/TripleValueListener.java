/*
 * Callback given three non-null values of any type plus a non-null String tag.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface TripleValueListener {
    void onValues(@NotNull Object first, @NotNull Object second, @NotNull Object third, @NotNull String tag);
}
