/*
 * Asks the fragment for the next page whenever the list is scrolled to its last row.
 */
package comment.digglist.ui;

import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {

    public final DiggListFragment fragment;

    public LoadMoreScrollListener(DiggListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Example: first 10, visible 5, total 15 reaches the end and passes; a total of 16 returns
        // here.
        if (firstVisibleItem + visibleItemCount < totalItemCount) {
            return;
        }

        if (view instanceof ListView) {
            ListView listView = (ListView) view;
            int headerCount = listView.getHeaderViewsCount();
            int footerCount = listView.getFooterViewsCount();
            // A list holding only header or footer rows, such as the loading footer alone, has no
            // content to page after.
            if (totalItemCount <= (headerCount + footerCount)) {
                return;
            }
        }

        fragment.loadMore();
    }
}
