/*
 * Handles the negative-rating button. It reports the bad-rating event with the activity's event
 * parameters, marks that the user acted, and closes the dialog.
 */
package praise.ui;

import android.view.View;

import com.bytedance.praisedialoglib.ui.PraiseDialogActivity;

import app.util3.AppUtils;
import praise.task.PraiseDialogManager;

import java.util.Objects;

public class BadRateClickListener implements View.OnClickListener {
    public final PraiseDialogActivity activity;

    public BadRateClickListener(PraiseDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AppUtils.reportEvent("evaluate_pop_bad", this.activity.eventParams);
        this.activity.actionTaken = true;
        this.activity.finish();
        // Only confirms the manager singleton exists. If it is null, the NullPointerException
        // comes after the activity has already been asked to finish.
        Objects.requireNonNull(PraiseDialogManager.getInstance());
    }
}
