/*
 * Implemented by layout managers that accept fling callbacks from HeaderFooterRecyclerView.
 */
package app.ui.refresh.list;

public interface LayoutCallbackHost {
    void addLayoutCallback(FlingListener callback);
}
