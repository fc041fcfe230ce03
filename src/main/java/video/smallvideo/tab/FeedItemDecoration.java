/*
 * Spaces items in a two-span staggered grid and adjusts rows of an ExtendRecyclerView that has
 * headers. Each of the two spans gets half the gap on its inner side, and items get bottomSpacing
 * below them unless the header rules override it. The values are copied once from DecorationConfig
 * when the decoration is built.
 */
package video.smallvideo.tab;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.handmark.pulltorefresh.library.recyclerview.ExtendRecyclerView;

public class FeedItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public int bottomSpacing;

    public FeedItemDecoration(DecorationConfig decorationConfig) {
        this.spacing = decorationConfig.spacing;
        this.bottomSpacing = decorationConfig.bottomSpacing;
    }

    public static class DecorationConfig {
        public int spacing;
        public int bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.left = 0;
        rect.bottom = this.bottomSpacing;
        rect.top = 0;
        rect.right = 0;
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) layoutParams).getSpanIndex();
            // With spacing 10, span 0 gets a right inset of 5 and span 1 a left inset of 5. Odd
            // spacing rounds down, so 9 gives 4 on each side. Other spans get no side inset.
            if (spanIndex == 0) {
                rect.right = (int) (((float) this.spacing) / 2.0f);
            }
            if (spanIndex == 1) {
                rect.left = (int) (((float) this.spacing) / 2.0f);
            }
        }
        if (recyclerView instanceof ExtendRecyclerView) {
            int headerViewsCount = ((ExtendRecyclerView) recyclerView).getHeaderViewsCount();
            int viewLayoutPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            // Position 0 gets a bottom of 1 and other header positions get 0. Items after the
            // headers get bottomSpacing plus 1 with top -1, so bottomSpacing 8 becomes 9 below and
            // -1 above.
            if (viewLayoutPosition == 0) {
                rect.bottom = 1;
            } else if (viewLayoutPosition < headerViewsCount) {
                rect.bottom = 0;
            } else {
                rect.bottom++;
                rect.top = -1;
            }
        }
    }
}
