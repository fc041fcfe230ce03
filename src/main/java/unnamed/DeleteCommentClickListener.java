package unnamed;

import android.view.View;

import app.comment.ui.delete.DeleteCommentJob;
import app.comment.ui.delete.DeleteCommentMenu;
import app.graphics.util.ViewUtilsKt;

/**
 * target must be a DeleteCommentMenu; kind 0 only reports a cancel, and kind 1 reports a delete
 * and then launches DeleteCommentJob.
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
                // Both kinds report the comment id with an action label before doing anything
                // else.
                cancelMenu.reporter.report(cancelMenu.commentEntity.getId(), "cancel");
                return;
            case 1:
                DeleteCommentMenu deleteMenu = (DeleteCommentMenu) this.target;
                deleteMenu.reporter.report(deleteMenu.commentEntity.getId(), "delete");
                // The job runs in the lifecycle scope of the presenter's context.
                ViewUtilsKt.getMvpLifecycleScope(deleteMenu.presenter.context).launch(new DeleteCommentJob(deleteMenu, null));
                return;
            default:
                throw null;
        }
    }
}
