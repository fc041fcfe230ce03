package app.detail.swipe;

/**
 * Marker interface with no members.
 */
public interface SwipeMarker {
}
