/*
 * Maps a tab switch to a sort type and reloads through the host's presenter: tab 1 gives sort 2,
 * and tab 0 or any other tab gives 0.
 */
package comment.core.callback;

import app.comment.tabs.SelectionChangeListener;

public final class CommentSortListener implements SelectionChangeListener {
    public final CommentListFragment2 host;

    public CommentSortListener(CommentListFragment2 host) { this.host = host; }

    @Override
    public void onSelectionChanged(int oldTabPos, int newTabPos) {
        int sort = 0;
        switch (newTabPos) {
            case 0: break;
            case 1: sort = 2; break;
        }
        host.presenter.setSortType(sort);
        host.presenter.reloadComment();
    }
}
