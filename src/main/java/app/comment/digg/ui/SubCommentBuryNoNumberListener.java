/*
 * Adapts a bury click from the layout variant without a bury count to the stored CommentTopHolder,
 * forwarding the animated flag unchanged to onNightModeChanged.
 */
package app.comment.digg.ui;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithoutBuryNumber;

public final class SubCommentBuryNoNumberListener implements CommentDiggBuryLayoutWithoutBuryNumber.BuryClickListener {
    public final CommentTopHolder host;

    @Override
    public void onBuryClick(boolean animated) {
        host.onNightModeChanged(animated);
    }

    public SubCommentBuryNoNumberListener(CommentTopHolder host) {
        this.host = host;
    }
}
