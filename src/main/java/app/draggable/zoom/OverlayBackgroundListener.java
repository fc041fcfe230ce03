/*
 * Turns dim updates into a black background on the DraggableImageView and passes exits on to that
 * view's ActionListener.
 */
package app.draggable.zoom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 回调到外部view里
 */
public final class OverlayBackgroundListener implements GestureState.Listener {

    public final DraggableImageView view;

    public OverlayBackgroundListener(DraggableImageView dragView) {
        this.view = dragView;
    }

    @Override
    public void onDimAmount(float dimAmount) {
        // Alpha is dimAmount scaled by 255 and truncated, so 0.5 gives 127 and 1.0 gives 255.
        view.setBackground(new ColorDrawable(Color.argb((int) (dimAmount * 0xFF), 0, 0, 0)));
    }

    @Override
    public void onExit() {
        DraggableImageView.ActionListener listener = view.getActionListener();
        if (listener != null) {
            listener.onExit();
        }
    }
}
