/*
 * Retry handler for the circular loading view that asks the footer manager's listener to load
 * more.
 */
package app.comment.list;

import android.view.View;

public class LoadingRetryListener implements View.OnClickListener {
    public final CommentFooterManager footerManager;

    public LoadingRetryListener( CommentFooterManager manager) {
        this.footerManager = manager;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so a replaced listener on the manager takes effect.
        if (footerManager.listener != null) {
            footerManager.listener.loadMore();
        }
    }
}
