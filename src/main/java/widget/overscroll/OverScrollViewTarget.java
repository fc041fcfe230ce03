package widget.overscroll;

import app.recycler.overscroll.OverScrollRecyclerView;

/**
 * Holds the list that handed-back DOWN and CANCEL events are sent to through
 * dispatchTouchEventToSuper.
 */
public class OverScrollViewTarget implements OverScrollController.TouchDelegate2 {

    public final OverScrollRecyclerView view;

    public OverScrollViewTarget(OverScrollRecyclerView scrollView) {
        this.view = scrollView;
    }
}
