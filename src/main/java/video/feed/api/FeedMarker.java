/*
 * Empty marker interface in the feed API; it declares no methods.
 */
package video.feed.api;

public interface FeedMarker {
}
