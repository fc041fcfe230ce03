/*
 * Empty marker interface for feed cards; it declares no methods.
 */
package video.feed.card;

public interface FeedCardMarkerB {
}
