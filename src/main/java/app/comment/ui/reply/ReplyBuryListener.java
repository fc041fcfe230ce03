/*
 * Adapts a bury click from CommentDiggBuryLayout to the static CommentDetailDiggBottom.doBury,
 * passing the stored holder and the click's animated flag.
 */
package app.comment.ui.reply;

import com.bytedance.components.comment.view.CommentDiggBuryLayout;

public final class ReplyBuryListener implements CommentDiggBuryLayout.BuryClickListener {
    public final CommentDetailDiggBottom holder;

    @Override
    public void onBuryClick(boolean animated) {
        CommentDetailDiggBottom.doBury(holder, animated);
    }

    public ReplyBuryListener(CommentDetailDiggBottom holder) {
        this.holder = holder;
    }
}
