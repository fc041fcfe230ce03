/*
 * Adapts a bury click from CommentDiggBuryLayout to the stored CommentTopHolder by passing the
 * click's animated flag to its onNightModeChanged method.
 */
package app.comment.digg.ui;

import com.bytedance.components.comment.view.CommentDiggBuryLayout;

public final class SubCommentBuryListener implements CommentDiggBuryLayout.BuryClickListener {
    public final CommentTopHolder host;

    @Override
    public void onBuryClick(boolean animated) {
        host.onNightModeChanged(animated);
    }

    public SubCommentBuryListener(CommentTopHolder host) {
        this.host = host;
    }
}
