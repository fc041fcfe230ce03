/*
 * Callback for a view to report that it was dismissed or that an error message arose.
 */
package app.complaint.infringement.view;

import org.jetbrains.annotations.NotNull;

public interface MessageCallback {
    void onDismiss();
    void onError(@NotNull String message);
}
