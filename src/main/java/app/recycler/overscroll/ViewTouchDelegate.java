package app.recycler.overscroll;

/**
 * Holds the list that handed-back DOWN and CANCEL events are sent to through
 * dispatchTouchEventToSuper.
 */
public class ViewTouchDelegate implements OverScrollTouchHelper.TouchDelegate2 {

    public final OverScrollRecyclerView view;

    public ViewTouchDelegate(OverScrollRecyclerView scrollView) {
        this.view = scrollView;
    }
}
