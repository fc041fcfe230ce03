/*
 * Switches the demo subscribe button between subscribed and unsubscribed on each click, choosing
 * the action from its current subscribed flag.
 */
package app.demo.click;

import android.view.View;

import com.android.community.supreme.business.ui.other.demo.ui.TestButtonActivity;

public final class ToggleClickListener implements View.OnClickListener {
    public final TestButtonActivity activity;
    public ToggleClickListener(TestButtonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The flag is checked before acting, so one click makes exactly one change.
        if (activity.getSubscribeMissionBtn().subscribed) {
            activity.getSubscribeMissionBtn().unsubscribe();
        } else {
            activity.getSubscribeMissionBtn().subscribe();
        }
    }
}
