/*
 * Shows one toast on whatever thread runs it, replacing the toast stored in
 * ToastUtils2.currentToast. It cancels the previous toast and builds a centred toast with the
 * message, duration and icon, then optionally recolours it and shows it; the shared static field
 * lets each new toast cancel the last.
 */
package app.mediachooser.copy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.ss.android.common.ui.view.BaseToast;

public final class ToastRunnable implements Runnable {
    public final int backgroundColor;
    public final Context context;
    public final int duration;
    public final Drawable icon;
    public final String message;
    public final int textColor;

    @Override
    public void run() {
        BaseToast previousToast = ToastUtils2.currentToast;
        if (previousToast != null) {
            previousToast.cancel();
        }
        ToastUtils2.currentToast = BaseToast.makeText(this.context, this.message, this.duration);
        BaseToast newToast = ToastUtils2.currentToast;
        newToast.setGravity(17);
        newToast.setIcon(this.icon);
        // Both colours are resource ids resolved through the context, and 0 means keep the
        // default, which is what ToastUtils2.show passes.
        if (this.backgroundColor != 0) {
            ToastUtils2.currentToast.getView().setBackgroundColor(this.context.getResources().getColor(this.backgroundColor));
        }
        if (this.textColor != 0) {
            // The text is tinted only if the toast's view holds a TextView with
            // android.R.id.message; otherwise the colour is dropped.
            View messageView = ToastUtils2.currentToast.getView().findViewById(android.R.id.message);
            if (messageView instanceof TextView) {
                ((TextView) messageView).setTextColor(this.context.getResources().getColor(this.textColor));
            }
        }
        ToastUtils2.currentToast.show();
    }

    public ToastRunnable(Context context, String message, int duration, Drawable icon, int backgroundColor, int textColor) {
        this.context = context;
        this.message = message;
        this.duration = duration;
        this.icon = icon;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }
}
