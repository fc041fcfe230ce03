package app.detail.swipe;

/**
 * Marks a view or fragment that a seek-bar drag reports to.
 */
public interface SwipeMarker {

    /** Told when a drag on the seek bar starts (true) or ends (false). */
    default void onFragmentVisibilityChanged(boolean isVisible) {
    }
}
