package deps.core.smallvideo.search;

/**
 * Marks the feed that the small-video search bar sits on, so the search controller knows which
 * feed it serves.
 */
public interface FeedMarker {
}
