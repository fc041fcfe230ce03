/*
 * Forwards the reply list footer's write and load-more actions to the detail fragment's presenter.
 * Either action does nothing while the fragment has no presenter yet. Other footer actions keep
 * the base listener's empty behavior.
 */
package app.comment.detail.ui;

import app.comment.detail3.CommentDetailPresenter;
import app.comment.list.CommentFooterManager;

public class CommentDetailCallback extends CommentFooterManager.FooterActionListener.EmptyFooterActionListener {
    public final CommentDetailFragment fragment;

    public CommentDetailCallback(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void writeComment() {
        CommentDetailPresenter presenter = (CommentDetailPresenter) fragment.getPresenter();
        if (presenter != null) {
            // Makes the same call as the fragment's write text button, with false rather than the
            // true the emoji button passes.
            presenter.updateComment(false);
        }
    }

    @Override
    public void loadMore() {
        CommentDetailPresenter presenter = (CommentDetailPresenter) fragment.getPresenter();
        if (presenter != null) {
            presenter.loadComments();
        }
    }
}
