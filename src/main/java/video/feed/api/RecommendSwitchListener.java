package video.feed.api;

/**
 * Told when the personalised recommendation switch is turned on or off.
 */
public interface RecommendSwitchListener {
    default void onRecommendSwitchChanged(boolean opened) {
    }
}
