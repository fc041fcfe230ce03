/*
 * Deferred step that reveals the verification dialog's content once it is ready. It shows either
 * the feedback view with an error text or the web view at a given size, and it skips everything if
 * the dialog was already dismissed.
 */
package app.turing.verify;

import android.view.View;
import android.view.ViewGroup;

public class ReadyRunnable implements Runnable {
    public final VerifyDialog dialog;
    public final boolean showError;
    public final ViewGroup.LayoutParams params;
    public final int width;
    public final int height;

    /**
     * The layout params object is captured as given and is mutated in run.
     */
    public ReadyRunnable(final VerifyDialog dialog,
                         final boolean error,
                         final ViewGroup.LayoutParams lp,
                         int w,
                         int h) {
        this.dialog = dialog;
        this.showError = error;
        this.params = lp;
        this.width = w;
        this.height = h;
    }

    @Override
    public void run() {
        // A dialog dismissed before this runs is left untouched.
        if (this.dialog.dismissed) {
            return;
        }
        // Hiding the loading view and setting the backdrop color depend on two separate request
        // flags, so either step can happen without the other.
        if (this.dialog.request.cancelable) {
            this.dialog.loadingView.clearAnimation();
            this.dialog.loadingView.setVisibility(View.GONE);
        }
        if (this.dialog.request.autoClose) {
            this.dialog.dialogLayout.setBackgroundColor(0x88000000);
        }

        // On error the dialog's pending URL text fills the feedback view, and the web view is
        // hidden.
        if (this.showError) {
            this.dialog.feedbackView.setVisibility(View.VISIBLE);
            this.dialog.feedbackContent.setText(this.dialog.pendingUrl);
            this.dialog.webView.setVisibility(View.GONE);
        } else {
            // The stored width and height are written into the captured params and set back, so
            // the web view is laid out at that size when it becomes visible.
            params.width = width;
            params.height = height;
            this.dialog.webView.setLayoutParams(params);
            this.dialog.webView.setVisibility(View.VISIBLE);
        }
    }
}
