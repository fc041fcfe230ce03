/*
 * Touch listener for the dialog's decor view that returns false, so every touch continues through
 * normal dispatch.
 */
package app.comment.emoji.dialog;

import android.view.MotionEvent;
import android.view.View;

public class DialogTouchListener implements View.OnTouchListener {
    public DialogTouchListener(BaseEmojiDialog dialog) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
