/*
 * Runnable for a BindNodeCallable target that dismisses its dialog and then shows a scan-failure
 * toast; kinds 0 and 1 run identical code.
 */
package unnamed;

import com.ss.android.anywheredoor.R;

import app.belvorix.tasks.BindNodeCallable;
import belvorix.ui.dialog.BelvoRixHelper;

public final class ScanFailureRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ScanFailureRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                BindNodeCallable bindNodeCallable = (BindNodeCallable) this.target;
                // dialog and activity are read from the callable's fields at run time, so both
                // must be non-null here or a NullPointerException is thrown.
                bindNodeCallable.dialog.dismiss();
                // The message text is resolved through the activity's application context rather
                // than through the activity itself.
                BelvoRixHelper.showToast(bindNodeCallable.activity.getApplicationContext().getString(R.string.belvorix_scan_anycode_failed));
                return;
            case 1:
                BindNodeCallable bindNodeCallable2 = (BindNodeCallable) this.target;
                bindNodeCallable2.dialog.dismiss();
                BelvoRixHelper.showToast(bindNodeCallable2.activity.getApplicationContext().getString(R.string.belvorix_scan_anycode_failed));
                return;
            default:
                // Other kinds throw NullPointerException.
                throw null;
        }
    }
}
