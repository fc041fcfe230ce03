/*
 * A Dialog that remembers its activity and skips show() without error once that activity is
 * finishing, so callers need not check this themselves.
 */
package d.c.f0.loading;

import android.app.Activity;
import android.app.Dialog;

public class ActivityDialog extends Dialog {
    public Activity activity;

    public ActivityDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
    }

    @Override
    public void show() {
        if (this.activity.isFinishing()) {
            return;
        }
        super.show();
    }
}
