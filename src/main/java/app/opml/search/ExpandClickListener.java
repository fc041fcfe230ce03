/*
 * Click handler that starts a refresh through the search header's callback. The callback is
 * fetched again on every click instead of being stored when the handler is built.
 */
package app.opml.search;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {
    public final SearchHeaderView headerView;

    public ExpandClickListener(SearchHeaderView searchHeaderView) {
        this.headerView = searchHeaderView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        this.headerView.getCallback().onRefresh();
    }
}
