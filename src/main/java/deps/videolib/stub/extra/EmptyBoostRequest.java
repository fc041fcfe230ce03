package deps.videolib.stub.extra;

import org.jetbrains.annotations.NotNull;

import video.feed.api.FeedMarkerL;
import video.feed.api.FeedSizeListener;

/**
 * The boost request that the small-video main depend hands out when boosting is off: it binds to
 * nothing and ignores size changes.
 */
public final class EmptyBoostRequest implements FeedSizeListener {
    @Override
    public void bindItem(@NotNull FeedMarkerL provider) {
    }

    @Override
    public void onSizeChanged(long oldSize, long newSize, long delta) {
    }
}
