/*
 * Closes the dialog on click without reporting an event or setting actionTaken, unlike the two
 * rating listeners.
 */
package praise.ui;

import android.view.View;

import com.bytedance.praisedialoglib.ui.PraiseDialogActivity;

public class DismissClickListener implements View.OnClickListener {
	public final PraiseDialogActivity activity;

	public DismissClickListener(PraiseDialogActivity activity) {
        this.activity = activity;
    }

	public void onClick(View v) {
		this.activity.finish();
	}
}
