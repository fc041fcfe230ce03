/*
 * Empty marker interface, used as the status bar listener type.
 */
package video.feed.api;

public interface FeedMarkerK {
}
