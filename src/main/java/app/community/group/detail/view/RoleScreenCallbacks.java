/*
 * Callbacks that a role screen raises when its name or subtitle changes, its page loads, the user
 * retries or a message is shown.
 */
package app.community.group.detail.view;

import org.jetbrains.annotations.NotNull;

public interface RoleScreenCallbacks {
    void onNameChanged(@NotNull String name);

    void onSubtitleChanged(@NotNull String subtitle);

    void onPageLoaded(@NotNull String role);

    void onRetry();

    void onMessageShown(@NotNull String message);
}
