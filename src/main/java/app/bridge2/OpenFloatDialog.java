/*
 * Shows a modal, untitled, full-screen dialog from the dialog_open_float_item layout over a dimmed
 * backdrop. Its cancel and confirm texts are the only ways out, and each hands the dialog to
 * DismissListener or PermissionClickListener.
 */
package app.bridge2;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ss.android.fastinner.R;

public class OpenFloatDialog extends AlertDialog {

    public ActivityProvider listener;

    public OpenFloatDialog(Activity context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is installed, so this call comes
        // before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_float_item, null);
        this.setContentView(contentView);

        Window dialogWindow = getWindow();

        if (dialogWindow != null) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

            WindowManager.LayoutParams lp = this.getWindow().getAttributes();
            lp.dimAmount = 0.3f;
            dialogWindow.setAttributes(lp);
        }

        TextView tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new DismissListener(this));

        // Back presses and taps outside the dialog are ignored, so only the two texts can close
        // it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView tvConfirm = (TextView) contentView.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new PermissionClickListener(this));
    }

    public interface ActivityProvider {

    }
}
