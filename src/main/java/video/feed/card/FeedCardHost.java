/*
 * Empty host type for card clicks; its nested marker declares nothing.
 */
package video.feed.card;

public interface FeedCardHost {
    interface FeedCardHostMarker {
    }
}
