/*
 * Callbacks for an action's start, its success or error with a non-null message, and cancel.
 */
package video.feed.list;

import org.jetbrains.annotations.NotNull;

public interface FeedActionListener {
    public void onStart();

    public void onSuccess(@NotNull String message);

    public void onError(@NotNull String error);

    public void cancel();
}
