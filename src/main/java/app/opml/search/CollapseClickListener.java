/*
 * Click handler that asks the search header's callback to clear the search. getCallback is read on
 * every click, so a replaced callback takes effect.
 */
package app.opml.search;

import android.view.View;

public final class CollapseClickListener implements View.OnClickListener {
    public final SearchHeaderView headerView;

    public CollapseClickListener(SearchHeaderView searchHeaderView) {
        this.headerView = searchHeaderView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        this.headerView.getCallback().onSearchCleared();
    }
}
