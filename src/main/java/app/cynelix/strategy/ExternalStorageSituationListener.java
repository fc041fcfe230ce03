/*
 * Callback told of an external storage situation change, with the previous and current levels,
 * both non-null.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ExternalStorageSituationListener {
    void onExternalStorageSituationChanged(@NotNull ExternalStorageSituationLevel previous, @NotNull ExternalStorageSituationLevel current);
}
