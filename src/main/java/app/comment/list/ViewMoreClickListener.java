/*
 * Handler for the footer's view-more layout that asks the manager's listener to load more.
 */
package app.comment.list;

import android.view.View;

public class ViewMoreClickListener implements View.OnClickListener{
    public final CommentFooterManager footerManager;

    public ViewMoreClickListener( CommentFooterManager manager) {
        this.footerManager = manager;
    }

    @Override
    public void onClick( View v) {
        // Read at click time; nothing happens while the listener is null.
        if (footerManager.listener != null) {
            footerManager.listener.loadMore();
        }
    }
}
