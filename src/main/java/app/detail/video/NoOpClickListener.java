/*
 * Provides one shared click listener instance whose onClick does nothing.
 */
package app.detail.video;

import android.view.View;

/**
 * NoOp Click Listener（不做任何操作）
 */
public final class NoOpClickListener implements View.OnClickListener {

    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public void onClick(View v) {
        // 不做任何操作
    }
}
