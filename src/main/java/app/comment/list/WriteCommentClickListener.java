/*
 * Handler for the footer's sofa layout that calls writeComment on the manager's listener.
 */
package app.comment.list;

import android.view.View;

public class WriteCommentClickListener implements View.OnClickListener {
    public final CommentFooterManager footerManager;

    public WriteCommentClickListener( CommentFooterManager manager) {
        this.footerManager = manager;
    }

    @Override
    public void onClick( View v) {
        // Read at click time, so a replaced listener on the manager takes effect; null means no
        // action.
        if (footerManager.listener != null) {
            footerManager.listener.writeComment();
        }
    }
}
