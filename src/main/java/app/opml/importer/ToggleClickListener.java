/*
 * Click handler for the import loading view. It ignores which view was clicked and passes the
 * event to that view's callback as a toggle.
 */
package app.opml.importer;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final ImportLoadingView loadingView;

    public ToggleClickListener(ImportLoadingView importLoadingView) {
        this.loadingView = importLoadingView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        this.loadingView.callback.onToggleClick();
    }
}
