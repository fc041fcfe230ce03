package unnamed;

import android.view.View;

import app.comment.ui.delete.DeleteCommentJobKt;
import app.comment.ui.delete.DeleteCommentMenu;

/**
 * target must be a DeleteCommentMenu; kind 0 only reports a cancel, and kind 1 reports a delete
 * and then launches the delete job.
 */
public final class DeleteCommentClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DeleteCommentClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DeleteCommentMenu cancelMenu = (DeleteCommentMenu) this.target;
                // Both kinds log the comment's log_pb with an action label before doing anything
                // else.
                cancelMenu.getReporter().logDeleteClick(cancelMenu.getCommentEntity().getLogPb(), "cancel");
                return;
            case 1:
                DeleteCommentMenu deleteMenu = (DeleteCommentMenu) this.target;
                deleteMenu.getReporter().logDeleteClick(deleteMenu.getCommentEntity().getLogPb(), "delete");
                // The job runs in the lifecycle scope of the presenter's context.
                DeleteCommentJobKt.launchDeleteComment(deleteMenu);
                return;
            default:
                throw null;
        }
    }
}
