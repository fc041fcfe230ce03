package ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * 使用Activity Context的Dialog，Activity 正在结束时不再显示。
 *
 */
public class ActivityDialog extends Dialog {
    public Activity mContext;

    /**
     * Kept so show() can check whether this activity is finishing; the same activity is handed to
     * Dialog as its context.
     */
    public ActivityDialog(Activity context) {
        super(context);
        this.mContext = context;
    }


    /**
     * Construct a dialog with an explicit theme.
     *
     * @param context         the activity in which the dialog should run
     * @param theme           a style resource describing the theme to use for the window
     */
    public ActivityDialog(Activity context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    /**
     * Creates a dialog with the specified cancelable behavior and a custom cancel listener.
     *
     * @param context        the activity in which the dialog should run
     * @param cancelable     whether this dialog is cancelable
     * @param cancelListener the {@link android.content.DialogInterface.OnCancelListener} called when
     *                       the dialog is cancelled. This value may be null.
     */
    public ActivityDialog(Activity context, boolean cancelable,
            DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * True unless the owning activity is finishing. show() checks it so the dialog never opens for
     * an activity that is closing.
     */
    public boolean isViewValid() {
        if (mContext.isFinishing()) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void show() {
        if (!isViewValid()) {
            return;
        }
        super.show();
    }
}
