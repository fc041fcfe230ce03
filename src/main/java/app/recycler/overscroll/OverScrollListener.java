package app.recycler.overscroll;

/**
 * Listener notified of over-scroll by the recycler view.
 */
public interface OverScrollListener {
    /**
     * OverScrollDelegate acts only on negative distances.
     */
    void onOverScrollStart(int distance);

    void onOverScrollEnd(int distance);
}
