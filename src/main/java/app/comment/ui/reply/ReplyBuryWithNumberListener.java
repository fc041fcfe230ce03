/*
 * Adapts a bury click from the layout variant that shows a bury count to the static
 * CommentDetailDiggBottom.doBury, passing the stored holder and the animated flag.
 */
package app.comment.ui.reply;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithBuryNumber;

public final class ReplyBuryWithNumberListener implements CommentDiggBuryLayoutWithBuryNumber.BuryClickListener {
    public final CommentDetailDiggBottom holder;

    @Override
    public void onBuryClick(boolean animated) {
        CommentDetailDiggBottom.doBury(holder, animated);
    }

    public ReplyBuryWithNumberListener(CommentDetailDiggBottom holder) {
        this.holder = holder;
    }
}
