package app.feed.refresh.api;

// Marker interface without members
public interface FeedRefreshMarker {
}
