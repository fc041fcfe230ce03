/*
 * Item decoration for a staggered grid that splits horizontal spacing between neighboring columns
 * and adds bottom spacing below each item. The spacing values are copied from a SpacingConfig at
 * construction. When the list is an ExtendRecyclerView, header rows get adjusted bottoms and
 * regular rows are shifted up by one pixel.
 */
package app.topic.vote.video;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
     public int spacing;
     public int bottomSpacing;

    public GridSpacingDecoration(SpacingConfig builder) {
        this.spacing = builder.spacing;
        this.bottomSpacing = builder.bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.left = 0;
        rect.bottom = this.bottomSpacing;
        rect.top = 0;
        rect.right = 0;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
            // Falls back to two spans when the layout manager is missing or not staggered.
            int spanCount = 2;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
            }
            int spanIndex = staggeredParams.getSpanIndex();
            // Edge columns get half the spacing on their inner side only, middle columns half on
            // both sides; e.g. spacing 10 with 2 spans gives the left column right 5 and the right
            // column left 5, a 10-pixel gap.
            if (spanIndex == 0) {
                rect.right = this.spacing / 2;
            } else if (spanIndex == spanCount - 1) {
                rect.left = this.spacing / 2;
            } else if (spanIndex > 0 && spanIndex < spanCount - 1) {
                rect.left = this.spacing / 2;
                rect.right = this.spacing / 2;
            }
        }
        if (recyclerView instanceof ExtendRecyclerView) {
            int headerViewsCount = ((ExtendRecyclerView) recyclerView).getHeaderViewsCount();
            int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // Position 0 gets a 1-pixel bottom and other headers none; rows after the headers get
            // one extra bottom pixel and top -1, overlapping the row above by a pixel.
            if (viewLayoutPosition == 0) {
                rect.bottom = 1;
            } else if (viewLayoutPosition < headerViewsCount) {
                rect.bottom = 0;
            } else {
                rect.bottom = 1 + rect.bottom;
                rect.top = -1;
            }
        }
    }

    public static class SpacingConfig {
         public int spacing;
         public int bottomSpacing;
    }
}
