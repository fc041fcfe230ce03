/*
 * Callback receiving two non-null strings together in one call.
 */
package app.feed.list;

import org.jetbrains.annotations.NotNull;

public interface StringPairListener {
    void onPairChanged(@NotNull String first, @NotNull String second);
}
