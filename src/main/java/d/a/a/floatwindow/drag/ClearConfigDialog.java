/*
 * Shows a modal dialog built from dialog_clear_config and reports which of its two texts was
 * tapped to an optional DialogCallback. tv_cancel is wired to ConfirmClickListener, which calls
 * onCancel, and tv_confirm to CancelClickListener, which calls onConfirm. With no callback set,
 * either text only dismisses the dialog.
 */
package d.a.a.floatwindow.drag;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ss.android.fastinner.R;

public class ClearConfigDialog extends AlertDialog {

    /**
     * The click listeners read this when a text is tapped, so it can be set any time before then.
     * If it is left null, the buttons only dismiss.
     */
    public DialogCallback listener;

    public interface DialogCallback {
        void onConfirm(Context context);

        void onCancel(Context context);
    }

    public ClearConfigDialog(@NonNull Context context) {
        super(context, R.style.CustomDialog);
        // Requested in the constructor so that the no-title feature is in place before onCreate
        // installs the content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_clear_config, null);
        this.setContentView(contentView);

        Window dialogWindow = getWindow();

        if (dialogWindow != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.dimAmount = 0.3f;
            dialogWindow.setAttributes(lp);
        }

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new ConfirmClickListener(this));

        // Back presses and taps outside the dialog are ignored, so the outcome always comes from
        // one of the two texts.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new CancelClickListener(this));
    }
}
