/*
 * Ties EndlessScrollListener to a presenter, which the base class asks for more data. The layout
 * type is taken from view2.
 */
package app.detail.scroll;

import androidx.recyclerview.widget.RecyclerView;

import app.detail.list.EndlessScrollListener;

public final class LoadMoreScrollListener extends EndlessScrollListener {
    public final ShortVideoProfilePresenter listener;

    public LoadMoreScrollListener(ShortVideoProfilePresenter shortVideoProfilePresenter, RecyclerView view, RecyclerView view2) {
        super(view2);
        this.listener = shortVideoProfilePresenter;
    }
}
