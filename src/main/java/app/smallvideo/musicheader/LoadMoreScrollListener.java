/*
 * Base scroll listener that detects when a RecyclerView has been scrolled to its last item and
 * then calls the subclass's onBottom. The layout manager kind is resolved once, in the
 * constructor. onScrolled records the last visible adapter position for that kind, and
 * onScrollStateChanged compares it with the item count once scrolling settles. Subclasses only
 * implement onBottom.
 */
package app.smallvideo.musicheader;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public abstract class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    public int layoutManagerType = 0;
    private int[] lastPositions;
    /**
     * Starts far below any real position, so onBottom cannot fire before the first onScrolled has
     * recorded a value.
     */
    private int lastVisibleItemPosition = -1000;
    private static final int LAYOUT_MANAGER_TYPE_GRID = 2;
    private static final int LAYOUT_MANAGER_TYPE_LINEAR = 1;
    private static final int LAYOUT_MANAGER_TYPE_STAGGERED_GRID = 3;

    /**
     * The RecyclerView must already have its layout manager attached. Any manager that is neither
     * a LinearLayoutManager subclass nor a StaggeredGridLayoutManager makes the constructor throw.
     */
    public LoadMoreScrollListener(RecyclerView recyclerView) {
        super();
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (this.layoutManagerType == 0) {
            if (layoutManager instanceof LinearLayoutManager) {
                this.layoutManagerType = LAYOUT_MANAGER_TYPE_LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                this.layoutManagerType = LAYOUT_MANAGER_TYPE_GRID;
            } else {
                if (!(layoutManager instanceof StaggeredGridLayoutManager)) {
                    throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                }

                this.layoutManagerType = LAYOUT_MANAGER_TYPE_STAGGERED_GRID;
            }
        }
    }

    /**
     * Returns the highest position among the staggered spans; for example, {17, 19} gives 19. The
     * array must have at least one entry.
     */
    private int findMax(int[] positions) {
        int max = positions[0];
        for (int position : positions) {
            if (position > max) {
                max = position;
            }
        }
        return max;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView. LayoutManager layoutManager = recyclerView.getLayoutManager();
        int childCount = layoutManager.getChildCount();

        // State 0 is SCROLL_STATE_IDLE. With 20 items and a last visible position of 19, the check
        // 20 - 1 == 19 passes and onBottom runs once for that settled scroll.
        if (newState == 0 && childCount > 0 && layoutManager.getItemCount() - 1 == this.lastVisibleItemPosition) {
            onBottom();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView. LayoutManager layoutManager = recyclerView.getLayoutManager();
        int type = this.layoutManagerType;

        if (type != LAYOUT_MANAGER_TYPE_LINEAR) {
            if (type == LAYOUT_MANAGER_TYPE_GRID) {
                this.lastVisibleItemPosition = ((androidx.recyclerview.widget.GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            } else if (type == LAYOUT_MANAGER_TYPE_STAGGERED_GRID) {
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // Allocated once with the span count on the first scroll and reused on later
                // calls, so no new array is created per frame.
                if (this.lastPositions == null) {
                    this.lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                }

                staggeredGridLayoutManager.findLastVisibleItemPositions(this.lastPositions);
                this.lastVisibleItemPosition = findMax(this.lastPositions);
            }
        } else {
            this.lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }

        super.onScrolled(recyclerView, dx, dy);
    }

    public abstract void onBottom();
}
