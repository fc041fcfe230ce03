/*
 * Receives a bound FeedMarkerL provider, and size changes given as old, new and delta.
 */
package video.feed.api;

import org.jetbrains.annotations.NotNull;

public interface FeedSizeListener {
    void bindItem(@NotNull FeedMarkerL provider);

    void onSizeChanged(long oldSize, long newSize, long delta);
}
