package ui.feed.header;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import ui.widget.PullToRefreshLoadingLayout;

/**
 * Pull-to-refresh header of a category feed: the loading header that also knows which category
 * it refreshes, so the feed page can hand it its category name.
 */
public class CategoryHeaderLayout extends PullToRefreshLoadingLayout {

    public String categoryName;

    public CategoryHeaderLayout(Context context, PullToRefreshBase.Mode mode,
                                PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    @Override
    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
