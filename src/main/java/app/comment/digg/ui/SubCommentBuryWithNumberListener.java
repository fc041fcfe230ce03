/*
 * Adapts a bury click from the layout variant that shows a bury count to the stored
 * CommentTopHolder, forwarding the animated flag unchanged to onNightModeChanged.
 */
package app.comment.digg.ui;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithBuryNumber;

public final class SubCommentBuryWithNumberListener implements CommentDiggBuryLayoutWithBuryNumber.BuryClickListener {
    public final CommentTopHolder host;

    @Override
    public void onBuryClick(boolean animated) {
        host.onNightModeChanged(animated);
    }

    public SubCommentBuryWithNumberListener(CommentTopHolder host) {
        this.host = host;
    }
}
