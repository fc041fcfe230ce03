/*
 * Callback handed a non-null ExternalStorageFactor value.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public interface ExternalStorageFactorListener {
    void onExternalStorageFactor(@NotNull ExternalStorageFactor externalStorageFactor);
}
