/*
 * Adapts a bury click from the layout variant without a bury count to the static
 * CommentDetailDiggBottom.doBury, passing the stored holder and the animated flag.
 */
package app.comment.ui.reply;

import com.bytedance.components.comment.view.CommentDiggBuryLayoutWithoutBuryNumber;

public final class ReplyBuryNoNumberListener implements CommentDiggBuryLayoutWithoutBuryNumber.BuryClickListener {
    public final CommentDetailDiggBottom holder;

    @Override
    public void onBuryClick(boolean animated) {
        CommentDetailDiggBottom.doBury(holder, animated);
    }

    public ReplyBuryNoNumberListener(CommentDetailDiggBottom holder) {
        this.holder = holder;
    }
}
