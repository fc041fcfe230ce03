package app.feed.tiktok.holder;

/**
 * Concrete holder that keeps every BaseFeedViewHolder behavior unchanged.
 */
public class DefaultFeedViewHolder extends BaseFeedViewHolder {
}
