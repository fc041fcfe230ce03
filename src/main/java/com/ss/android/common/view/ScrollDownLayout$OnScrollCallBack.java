/*
 * Callback contract for a list view's scroll position and scroll-state changes, each passing the
 * list.
 */
package com.ss.android.common.view;

import android.widget.AbsListView;

public interface ScrollDownLayout$OnScrollCallBack {
    void onListScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount);

    void onScrollStateChanged(AbsListView absListView, int scrollState);
}
