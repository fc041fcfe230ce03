/*
 * Records which button closed the verification dialog as its close style, then dismisses the
 * dialog.
 */
package app.turing.verify;

import android.view.View;

import com.bytedance.bdturing.R;

public class CloseButtonListener implements View.OnClickListener {

    public final VerifyDialog dialog;

    public CloseButtonListener(VerifyDialog host) {
        this.dialog = host;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Any other view id keeps the previous close style, but the dismiss below runs for every
        // click.
        if (id == R.id.btn_feedback_close) {
            this.dialog.closeStyle = "turing_verify_close_fb_close";
        } else if (id == R.id.btn_feedback) {
            this.dialog.closeStyle = "turing_verify_close_fb_feedback";
        }
        this.dialog.dismiss();
    }
}
