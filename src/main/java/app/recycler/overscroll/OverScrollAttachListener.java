package app.recycler.overscroll;

/**
 * Implemented by layout managers that accept an over-scroll listener.
 */
public interface OverScrollAttachListener {
    void onAttachOverScroll(OverScrollListener listener);

    /**
     * installListener calls this before adding its listener, possibly with null on the first
     * install.
     */
    void onDetachOverScroll(OverScrollListener listener);
}
