/*
 * Decides what the verification dialog does on the back key. It either records a close style,
 * steps the web view back in its history, or lets the dialog's default back handling run.
 */
package app.turing.verify;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

public class BackKeyListener implements DialogInterface.OnKeyListener {
    public final VerifyDialog dialog;

    public BackKeyListener(VerifyDialog host) {
        this.dialog = host;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        int code = event.getKeyCode();
        int action = event.getAction();
        // Only the key release is handled here. Key-down events and other keys fall through to
        // return false and keep the dialog's default handling.
        if (code == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_UP) {
            if (this.dialog.feedbackView.getVisibility() == View.VISIBLE) {
                this.dialog.closeStyle = "turing_verify_close_fb_system";
                // Returning false lets the dialog process back as usual once the close style is
                // recorded.
                return false;
            } else if (this.dialog.webView != null && this.dialog.webView.canGoBack()) {
                this.dialog.webView.goBack();
                // True consumes the key, so the dialog stays open while the page navigates back.
                return true;
            }
            this.dialog.closeStyle = "back_close";
        }
        return false;
    }
}
