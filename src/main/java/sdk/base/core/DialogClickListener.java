package sdk.base.core;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The "ok" button of a dialog shown by an activity that exists only for it: closes that activity.
 */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public DialogClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
