/*
 * Load state listener extended with ways to show a message by its id and to show a post action.
 */
package app.reader.callback;

import app.bridge.module.BridgeBusinessAction;
import app.bridge.module.LoadStateListener;

import org.jetbrains.annotations.NotNull;

public interface ReaderCallbacks extends LoadStateListener {

    void showMessage(@NotNull String messageId);

    void showPost(@NotNull BridgeBusinessAction resultMessage);
}
