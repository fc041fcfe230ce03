/*
 * Receives player errors with a message, two codes and an optional retry time.
 */
package app.player.api2;

import org.jetbrains.annotations.Nullable;

public interface PlayerErrorListener {

    void onError(@Nullable final String errorMsg, int errorCode, int internalCode, @Nullable final Long previousRetryTime);
}
