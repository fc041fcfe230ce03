/*
 * Adds a 250dp-wide, wrap-content FrameLayout with a 50dp top margin to the given layout and
 * connects a PopupController to it. The static enabled flag is switched on, and a PopupRenderer
 * bound to the container is attached only when the controller has none yet, between two refresh
 * calls.
 */
package app.detail.tiktok.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.ui.popup.PopupController;
import app.ui.popup.PopupRenderer;

public class DiversionPopupView {
    public FrameLayout container;
    public PopupController controller;

    public DiversionPopupView(Context context, ViewGroup layout) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dipToPx(context, 250), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, dipToPx(context, 50), 0, 0);
        container = new FrameLayout(context);
        layout.addView(container, params); //此处是为了显示view
        controller = new PopupController();
        PopupController.enabled = true;
        FrameLayout popupContainer = this.container;
        controller.refresh();
        // attach the renderer only once
        if (PopupController.enabled && controller.renderer == null) {
            controller.parent = popupContainer;
            controller.renderer = new PopupRenderer(popupContainer);
        }
        controller.refresh();
    }

    public int dipToPx(Context context, float dp) {
        // Converts dp to px, rounding to the nearest pixel: at density 2, 250dp gives 250·2 + 0.5
        // = 500.5, cast to 500; a null context gives 0.
        return context != null ? (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F) : 0;
    }
}
