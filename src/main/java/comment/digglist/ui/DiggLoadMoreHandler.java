/*
 * Footer action listener that forwards a load-more request to DiggListFragment.loadMore, whose
 * guards decide whether a page is fetched.
 */
package comment.digglist.ui;

import app.comment.list.CommentFooterManager;

public class DiggLoadMoreHandler
        extends CommentFooterManager.FooterActionListener.EmptyFooterActionListener {

    public final DiggListFragment fragment;

    public DiggLoadMoreHandler(DiggListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void loadMore() {
        fragment.loadMore();
    }
}
