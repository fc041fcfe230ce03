/*
 * Adapts a digg click from CommentDiggBuryLayout to CommentDetailDiggBottom by calling toggleDigg
 * on the stored holder; the animated flag is dropped.
 */
package app.comment.ui.reply;

import com.bytedance.components.comment.view.CommentDiggBuryLayout;

public final class ReplyDiggListener implements CommentDiggBuryLayout.DiggClickListener {
    public final CommentDetailDiggBottom holder;

    @Override
    public void onDiggClick(boolean animated) {
        holder.toggleDigg();
    }

    public ReplyDiggListener(CommentDetailDiggBottom holder) {
        this.holder = holder;
    }
}
