/*
 * Handler for the footer's view-all text that calls onViewAll on the manager's listener.
 */
package app.comment.list;

import android.view.View;

public class ViewAllClickListener implements View.OnClickListener{
    public final CommentFooterManager footerManager;

    public ViewAllClickListener( CommentFooterManager manager) {
        this.footerManager = manager;
    }

    @Override
    public void onClick( View v) {
        // Read at click time; nothing happens while the listener is null.
        if (footerManager.listener != null) {
            footerManager.listener.onViewAll();
        }
    }
}
