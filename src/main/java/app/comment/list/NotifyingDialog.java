/*
 * Dialog that reports its showing and its dismissal to the IDialogNotifyHelper service, when one
 * is registered.
 */
package app.comment.list;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.components.comment.service.IDialogNotifyHelper;
import com.bytedance.news.common.service.manager.ServiceManager;

public class NotifyingDialog extends Dialog   {
    public Activity mContext;

    public NotifyingDialog(Activity context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void dismiss() {

        super.dismiss();
        // The service hears of the dismissal only after super.dismiss has run.
        IDialogNotifyHelper service = (IDialogNotifyHelper)ServiceManager.getService(IDialogNotifyHelper.class);
        if (service != null) {
            service.notifyDialogHide(this);
        }
    }

    @Override
    public void show() {

        // Showing is skipped while the owning activity is finishing, and then no show notice is
        // sent either.
        if (!!mContext.isFinishing()) {
            return;
        }
        super.show();
        // The notice follows super.show, so the service sees an already showing dialog.
        IDialogNotifyHelper service = (IDialogNotifyHelper)ServiceManager.getService(IDialogNotifyHelper.class);
        if (service != null) {
            service.notifyDialogShow(this);
        }

    }

}
