/*
 * Handler for the no-data view's retry button that asks the footer manager's listener to load
 * more.
 */
package app.comment.list;

import android.view.View;

public class  RetryClickListener  implements View.OnClickListener{
    public final CommentFooterManager footerManager;

    public RetryClickListener( CommentFooterManager manager) {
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
