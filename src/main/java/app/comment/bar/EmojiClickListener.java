/*
 * Throttled click handler for the emoji button. It copies the callback's current state into the
 * dialog helper, then opens the dialog and passes true to clickWriteCommentButton; the
 * write-comment listener passes false.
 */
package app.comment.bar;

import android.view.View;

import app.common.json.ThrottledClickListener;

public class EmojiClickListener extends ThrottledClickListener {
    public final CommentBottomBar bar;

    public EmojiClickListener(CommentBottomBar commentBottomBar) {
        bar = commentBottomBar;
    }

    @Override
    public void onThrottledClick(View v) {
        // Without both a dialog helper and an activity the click is ignored. The callback is
        // optional, and when it is absent the dialog keeps whatever state it already had.
        if (bar.dialog != null && bar.activity != null) {
            if (bar.callback != null) {
                boolean canAddCollect = bar.callback.isReplyAllowed();
                bar.dialog.checkDanmaku = canAddCollect;
                bar.dialog.updateDialogState();

                boolean isDeleted = bar.callback.isDeletable();
                bar.dialog.enableDanmaku = isDeleted;
                bar.dialog.updateDialogState();

                bar.dialog.videoPlayPosition = bar.callback.getStableId();
            }
            bar.dialog.createDialog(bar.activity, 1400);
            bar.dialog.clickWriteCommentButton(true);
        }
    }
}
