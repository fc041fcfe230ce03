/*
 * Decides whether the provider's view sits at its top scroll position by dispatching on the view's
 * type. Adapter views and linear-layout recyclers check that the first item is position 0 and
 * flush with the top; scroll views and web views check scrollY; a feed header view checks its
 * inner recycler. A missing provider or view counts as at top, and any other view type throws.
 */
package app.ui.component.scroll;

import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.header2.FeedHeaderView;

public class ScrollChecker {
    public ScrollableViewProvider provider;

    /**
     * A static helper that needs no provider: a null view, a non-linear layout manager, or a first
     * item that is not flush with the top all return false.
     */
    public static boolean isRecyclerViewAtTop(RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                View childAt0 = recyclerView.getChildAt(0);
                // With no attached children the list is empty, and it is treated as being at the
                // top.
                if (childAt0 == null) {
                    return true;
                }
                // getDecoratedTop includes item decoration insets, so a first item whose decorated
                // top has scrolled to -5 returns false.
                if (first == 0 && layoutManager.getDecoratedTop(childAt0) == 0) {
                    return true;
                }

                // a zero-height first child still counts as being at the top
                if (first == 1 && childAt0.getHeight() == 0 && layoutManager.getDecoratedTop(recyclerView.getChildAt(1)) == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isAtTop() {
        View scrollableView = null;
        if (this.provider != null) {
            scrollableView = this.provider.getScrollableView();
        }

        if (scrollableView == null) {
            return true;
        } else {
            // The first child's top must be exactly 0, so a child at -1 after a one-pixel scroll
            // returns false even at position 0.
            if (scrollableView instanceof AdapterView) {
                int firstVisiblePosition = ((AdapterView) scrollableView).getFirstVisiblePosition();
                View childAt = ((AdapterView) scrollableView).getChildAt(0);
                if (childAt == null) {
                    return true;
                }
                if (firstVisiblePosition == 0 && childAt.getTop() == 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (scrollableView instanceof ScrollView) {
                // scrollY is compared directly: a value of 0 or below counts as top, while a
                // scroll of 1 pixel does not.
                if (((ScrollView) scrollableView).getScrollY() <= 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (scrollableView instanceof RecyclerView) {
                return isRecyclerViewAtTop((RecyclerView) scrollableView);
            } else if (scrollableView instanceof WebView) {
                if (((WebView) scrollableView).getScrollY() <= 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (scrollableView instanceof FeedHeaderView) {
                // The refreshable view is cast to RecyclerView, so any other inner type throws
                // ClassCastException; unlike the static helper, this branch makes no allowance for
                // a zero-height first child.
                RecyclerView recyclerView = (RecyclerView) ((FeedHeaderView) scrollableView).getRefreshableView();
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    View childAt0 = recyclerView.getChildAt(0);
                    if (childAt0 == null) {
                        return true;
                    } else if (first == 0 && layoutManager.getDecoratedTop(childAt0) == 0) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                throw new IllegalStateException("scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
            }
        }
    }

    /**
     * Supplies the view to test on each isAtTop call; returning null makes the check report top.
     */
    public interface ScrollableViewProvider {
        View getScrollableView();
    }
}
