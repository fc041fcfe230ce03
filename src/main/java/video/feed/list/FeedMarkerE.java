/*
 * Empty marker interface for the feed list package; no methods.
 */
package video.feed.list;

public interface FeedMarkerE {
}
