/*
 * Tracks the last visible adapter position of a RecyclerView and requests more data when scrolling
 * comes to rest on the last item. The constructor picks a layout type once from the view's layout
 * manager. onScrolled uses that type to refresh lastVisiblePosition, and onScrollStateChanged
 * compares it with the item count when the view goes idle. The request is sent through a cast to
 * LoadMoreScrollListener, so instances must be of that subclass.
 */
package app.detail.list;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.detail.scroll.LoadMoreScrollListener;

/**
 * 无限滚动监听器
 *
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private static final int LAYOUTTYPE_LINEAR = 1;
    private static final int LAYOUTTYPE_GRID = 2;
    private static final int LAYOUTTYPE_STAGGERED_GRID = 3;
    /**
     * Starts far below any real position, so no load can fire before the first onScrolled call
     * sets it, even when the adapter is empty and item count minus one is -1.
     */
    public int lastVisiblePosition = -1000;
    public int layoutType = 0;
    /**
     * Per-span buffer for staggered grids, allocated on first use from the span count and reused
     * after that.
     */
    public int[] lastPositions;

    public EndlessScrollListener(RecyclerView recyclerView) {
        final RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (layoutType == 0) {
            // Any other manager, including null when none is set yet, makes the constructor throw,
            // so the layout manager must be attached before construction.
            if (lm instanceof LinearLayoutManager)
                layoutType = LAYOUTTYPE_LINEAR;
            else if (lm instanceof GridLayoutManager)
                layoutType = LAYOUTTYPE_GRID;
            else if (lm instanceof StaggeredGridLayoutManager)
                layoutType = LAYOUTTYPE_STAGGERED_GRID;
            else
                throw new RuntimeException("Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // This counts attached child views, not adapter items, so an idle view with nothing laid
        // out never triggers a load.
        int totalItemCount = lm.getChildCount();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && totalItemCount > 0) {
            // With 20 items, a load fires only when the view goes idle and the last recorded
            // position is 19.
            if (lm.getItemCount() - 1 == lastVisiblePosition) {
                //加载更多视频流
                ((LoadMoreScrollListener) this).listener.requestData(false);
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();

        switch (layoutType) {
            case LAYOUTTYPE_LINEAR:
                lastVisiblePosition = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
                break;

            case LAYOUTTYPE_GRID:
                lastVisiblePosition = ((GridLayoutManager) lm).findLastVisibleItemPosition();
                break;

            case LAYOUTTYPE_STAGGERED_GRID:
                StaggeredGridLayoutManager sglm = (StaggeredGridLayoutManager) lm;
                if (lastPositions == null) {
                    lastPositions = new int[sglm.getSpanCount()];
                }
                sglm.findLastVisibleItemPositions(lastPositions);
                // With one span ending at position 17 and another at 19, the maximum of 19 is
                // taken as the last visible position.
                lastVisiblePosition = findMax(lastPositions);
                break;

            default:
                break;
        }

        super.onScrolled(recyclerView, dx, dy);
    }

    //获取各列最后可见位置中的最大值。
    private int findMax(int[] lastPositions) {
        int max = lastPositions[0];
        for (int value : lastPositions) {
            if (value > max)
                max = value;
        }
        return max;
    }

}
