package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

/**
 * Receives the previous and current storage situation. Both are non-null.
 */
public interface ExternalStorageSituationListener {
    void onExternalStorageSituationChanged(@NotNull ExternalStorageSituation2 previous, @NotNull ExternalStorageSituation2 current);
}
