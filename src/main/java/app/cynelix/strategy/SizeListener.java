/*
 * Callback given two non-null NetworkQuality values, named old and new.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface SizeListener {
    void onSizeChanged(@NotNull NetworkQuality oldQuality, @NotNull NetworkQuality newQuality);
}
