/*
 * Decor-view layout listener that learns the real screen and keyboard heights from layout bounds.
 * When the IME appears open and the layout bottom differs from the stored keyboardHeight, it asks
 * for the keyboard to be hidden.
 */
package app.comment.emoji.dialog;

import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import comment.scroll.Counter;

public class DialogLayoutListener implements View.OnLayoutChangeListener {

    public final BaseEmojiDialog dialog;

    public final Window window;

    public DialogLayoutListener(BaseEmojiDialog dialog, Window window) {
        this.dialog = dialog;
        this.window = window;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                               int oldTop, int oldRight, int oldBottom) {
        // A bottom within one status bar of the screen height counts as the full screen, so
        // screenHeight tracks the actual decor height.
        if (bottom >= dialog.screenHeight - dialog.statusBarHeight) {
            dialog.screenHeight = bottom;
        }
        // The smallest positive bottom seen becomes keyboardHeight, and the board gets the
        // remainder; for example, screen 2000 and bottom 1200 give inputHeight 800.
        if (bottom > 0 && bottom < dialog.keyboardHeight) {
            dialog.keyboardHeight = bottom;
            Counter.count = bottom;
        }
        if (dialog.keyboardHeight < dialog.screenHeight) {
            dialog.inputHeight = dialog.screenHeight - dialog.keyboardHeight;
        }
        final View view = window.getDecorView();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        // The keyboard counts as open when the visible frame ends more than 100dp above the decor
        // bottom.
        boolean visible = Math.abs(view.getBottom() - rect.bottom) > (100 * dm.density);
        if (visible && dialog.keyboardHeight != bottom) {
            dialog.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
}
