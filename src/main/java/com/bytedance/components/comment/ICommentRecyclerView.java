package com.bytedance.components.comment;

import android.view.View;

/**
 * A comment list that, like a ListView, has header and footer views around its items.
 */
public interface ICommentRecyclerView {
    void addFooterView(View view);

    void removeFooterView(View view);

    int getFirstVisiblePosition();

    int getHeaderViewsCount();

    int getFooterViewsCount();
}
