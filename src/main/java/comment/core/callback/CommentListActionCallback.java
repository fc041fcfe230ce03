/*
 * Passes two footer actions on to static methods of the host fragment: writing a comment goes to
 * replyToComment, and loading more goes to maybeLoadMore.
 */
package comment.core.callback;

import app.comment.list.CommentFooterManager;

public final class CommentListActionCallback extends CommentFooterManager.FooterActionListener.EmptyFooterActionListener {
    public final CommentListFragment3 host;

    public CommentListActionCallback(CommentListFragment3 host) {
        this.host = host;
    }

    @Override public void writeComment() {
        CommentListFragment3.replyToComment(host);
    }

    @Override public void loadMore() {
        CommentListFragment3.maybeLoadMore(host);
    }
}
