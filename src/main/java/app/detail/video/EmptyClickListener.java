package app.detail.video;

import android.view.View;

/**
 * Empty Click Listener
 * 空的点击监听器
 */
public final class EmptyClickListener implements View.OnClickListener {

    /**
     * Shared stateless instance; reuse it rather than creating new listeners.
     */
    public static final EmptyClickListener INSTANCE = new EmptyClickListener();

    @Override
    public void onClick(View v) {
        // Do nothing
    }
}
