/*
 * Empty marker interface, used as the provider passed to bindItem.
 */
package video.feed.api;

public interface FeedMarkerL {
}
