/*
 * Computes item offsets for a staggered grid. Each item gets the configured bottom spacing, and
 * the horizontal spacing is split by span index so the outer edges get none and each inner gap
 * totals the configured width. When the parent is an ExtendRecyclerView, header rows have their
 * bottom replaced. All other rows get one extra pixel below and a top of -1.
 */
package app.detail.list;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int bottomSpacing;

    public GridSpacingItemDecoration(SpacingConfig spacingConfig, Object defaults) {
        spacing = spacingConfig.horizontalSpacing;
        bottomSpacing = spacingConfig.verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.bottom = bottomSpacing;
        outRect.top = 0;
        outRect.right = 0;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            // Falls back to two spans when the parent has no layout manager or a non-staggered
            // one.
            int spanCount = 2;
            if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }

            int spanIndex = sglp.getSpanIndex();

            // With spacing 20 and 3 spans, span 0 gets right 10, span 2 gets left 10 and span 1
            // gets both, so every column gap is 20. An odd spacing such as 21 gives halves of 10,
            // so each gap is 20.
            if (spanIndex == 0) {
                outRect.right = spacing / 2;
            } else if (spanIndex == (spanCount - 1)) {
                outRect.left = spacing / 2;
            } else if (spanIndex > 0 && spanIndex < (spanCount - 1)) {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
        if (parent instanceof ExtendRecyclerView) {
            int headerViewsCount = ((ExtendRecyclerView) parent).getHeaderViewsCount();
            int layoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

            // Position 0 gets a one-pixel bottom and the other header positions get none, both
            // replacing bottomSpacing.
            if (layoutPosition == 0) {
                outRect.bottom = 1;
            } else if (layoutPosition < headerViewsCount) {
                outRect.bottom = 0;
            } else {
                // For content rows, bottomSpacing 8 gives bottom 9 and top -1, pulling each row up
                // by one pixel.
                outRect.bottom += 1;
                outRect.top = -1;
            }
        }
    }

    /**
     * Read once by the decoration's constructor, which copies both ints, so later edits to a
     * config do not change an existing decoration.
     */
    public static class SpacingConfig {
        public int horizontalSpacing;//水平间距
        public int verticalSpacing;//垂直间距
    }
}
