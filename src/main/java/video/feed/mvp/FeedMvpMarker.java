/*
 * Empty marker interface for the feed MVP layer; no methods.
 */
package video.feed.mvp;

public interface FeedMvpMarker {
}
