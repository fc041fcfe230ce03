/*
 * Handler for the footer's more text that asks the manager's listener to load more.
 */
package app.comment.list;

import android.view.View;

public class MoreClickListener  implements View.OnClickListener{
     public final CommentFooterManager footerManager;

     public MoreClickListener( CommentFooterManager manager) {
        this.footerManager = manager;
    }

    @Override
    public void onClick( View v) {
        // The listener is read at click time, so a replaced listener on the manager takes effect.
        if (footerManager.listener != null) {
            footerManager.listener.loadMore();
        }
    }
}
