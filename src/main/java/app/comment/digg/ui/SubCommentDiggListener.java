/*
 * Adapts a digg click from CommentDiggBuryLayout to the stored CommentTopHolder by calling
 * refreshDiggState; the animated flag the layout passes is ignored.
 */
package app.comment.digg.ui;

import com.bytedance.components.comment.view.CommentDiggBuryLayout;

public final class SubCommentDiggListener implements CommentDiggBuryLayout.DiggClickListener {
    public final CommentTopHolder host;

    @Override
    public void onDiggClick(boolean animated) {
        host.refreshDiggState();
    }

    public SubCommentDiggListener(CommentTopHolder host) {
        this.host = host;
    }
}
